package com.zalneno.smartsso.exception;

/**
 * Title:        DaoException<p>
 * Description:  DaoException<p>
 */

public class DaoException extends Exception
{

    /**
     * The cause lives here, not in Throwable's own slot. It is returned by both getException and
     * getCause.
     */
    private Throwable exception;

    /**
     * Constructs a DaoException with no detailed message.
     *
     * @see Throwable#initCause Throwable.initCause
     */
    public DaoException()
    {
        super();
        // initCause(null) fixes the built-in cause, so any later initCause call throws
        // IllegalStateException.
        this.initCause(null);
    }

    /**
     * Constructs a DaoException with the specified detail message.
     *
     * @param message The detail message.
     *              <p/>
     *              see Throwable#initCause
     */
    public DaoException(
            String message)
    {
        super(message);
        this.initCause(null);
    }

    /**
     * Constructs a DaoException with the specified cause and no
     * detail message.
     *
     * @param thrown the possibly null exception that is the cause of this one
     * @see Throwable#getCause
     */
    public DaoException(
            Throwable thrown)
    {
        super();
        this.initCause(null);
        // The message stays null; unlike Throwable(Throwable), the cause's text is not copied into
        // it.
        this.exception = thrown;
    }

    /**
     * Constructs a DaoException with the specified detail
     * message and cause.
     * <p/>
     * <p>Note that the detail message associated with <code>cause</code> is
     * not automatically incorporated into this exception's detail
     * message.
     *
     * @param message The detail message associated with this exception, which
     *               <em>is</em> saved away for later retrieval by the {@link
     *               #getMessage()} method.
     * @param thrown The cause associated with this exception, which is
     *               saved away for later retrieval by the {@link #getCause()}
     *               method).  A <tt>null</tt> value is permitted, and indicates
     *               that the cause is nonexistent or unknown.
     */
    public DaoException(
            String message,
            Throwable thrown)
    {
        super(message);
        this.initCause(null);
        this.exception = thrown;
    }

    /**
     * Return the <code>Throwable</code> that caused this exception.
     */
    public Throwable getException()
    {
        return (this.exception);
    }

    /**
     * Return the cause of this throwable or <code>null</code> if the
     * cause is nonexistent or unknown.  (The cause is the throwable that
     * caused this throwable to get thrown.)
     * <p/>
     * <p>This implementation returns the <code>Throwable</code> that was
     * provided to the constructor, which may have been <code>null</code>.
     * This is the same value as is returned by the method
     * <code>getException()</code>.
     */
    public Throwable getCause()
    {
        // printStackTrace calls getCause, so its "Caused by" section still shows the stored
        // exception.
        return this.exception;
    }

}
