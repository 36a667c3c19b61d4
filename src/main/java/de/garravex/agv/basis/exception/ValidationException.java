package de.garravex.agv.basis.exception;

/**
 * Standard-Exception der AGV-Bibliotheken
 */
public final class ValidationException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Null when the exception was built from free text or wraps an exception that is not a
   * ValidationException.
   */
  public final ErrorID ID;

  /**
   * Konstruktor
   * 
   * @param id Error-Id.
   * @param args Parameter für das Message-Format-Muster.
   */
  public ValidationException(ErrorID id, Object... args) {
    super(ErrorID.getMessage(id, args));
    ID = id;
  }
  /**
   * Konstruktor
   * 
   * @param message Freitext als Fehlermeldung.
   */
  public ValidationException(String message) {
    super(message);
    ID = null;
  }

  /**
   * Konstruktor
   * 
   * @param e Exception, die wrapped werden soll.
   */
  public ValidationException(Exception e) {
    // e must not be null, since its toString() becomes the message.
    this(e, e.toString());
  }

  /**
   * Konstruktor
   * 
   * @param e Exception, die wrapped werden soll.
   * @param message Freitext als Fehlermeldung.
   */
  public ValidationException(Exception e, final String message) {
    super(message);
    // Wrapping keeps the ErrorID of a wrapped ValidationException, so callers can still check ID
    // after rethrowing.
    if (e instanceof ValidationException) {
      ID = ((ValidationException) e).ID;
    }
    else {
      ID = null;
    }
    
    // Die StackTraces der beiden Exceptions vereinigen, damit die aktuelle als letzte kommt.
    StackTraceElement[] this_trace = this.getStackTrace();
    StackTraceElement[] other_trace = e.getStackTrace();
    // The wrapped frames come first, then this constructor's frames; for example, 3 + 5 frames
    // give 8 entries. No cause is set, so the wrapped trace is kept only through this merge.
    StackTraceElement[] both_traces = new StackTraceElement[this_trace.length + other_trace.length];
    for (int i = 0; i < other_trace.length; i++) {
      both_traces[i] = other_trace[i];
    }
    for (int i = 0; i < this_trace.length; i++) {
      both_traces[i + other_trace.length] = this_trace[i];
    }
    
    // Jetzt die Stack-Traces zurückschreiben
    this.setStackTrace(both_traces);
  }

  /**
   * Override, damit immer die Message erscheint.
   */
  @Override
  public final String toString() {
    // The class name is left out so that only the message appears, for example where
    // ErrorTextReader puts e.toString() into its own text.
    return this.getMessage();
  }

}
