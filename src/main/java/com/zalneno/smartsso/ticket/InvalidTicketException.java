package com.zalneno.smartsso.ticket;

/**
 * A checked subclass of TicketException, so catching TicketException also covers it.
 */
public class InvalidTicketException extends TicketException
{
    /**
     * Constructs an <code>InvalidTicketException</code> with no message.
     */
    public InvalidTicketException()
    {
        super();
    }


    /**
     * Constructs an <code>InvalidTicketException</code> with the given message.
     *
     * @param message A relevant message.
     */
    public InvalidTicketException(final String message)
    {
        super(message);
    }
}
