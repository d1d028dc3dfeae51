/*
 * Unchecked Error that keeps its cause in its own field. Each constructor calls initCause(null)
 * once, so later initCause calls throw IllegalStateException. getException and getCause both
 * return the stored field.
 */
package com.zalneno.smartsso.exception;

public class InfrastructureException extends Error {

    private Throwable exception;

    public InfrastructureException() {
        super();
        this.initCause(null);
    }

    public InfrastructureException(String message) {
        super(message);
        this.initCause(null);
    }

    public InfrastructureException(Throwable thrown) {
        super();
        this.initCause(null);
        this.exception = thrown;
    }

    public Throwable getException() {
        return(this.exception);
    }

    public Throwable getCause() {
        return this.exception;
    }

}
