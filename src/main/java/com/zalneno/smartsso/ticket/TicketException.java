package com.zalneno.smartsso.ticket;

/**
 * Checked base for ticket failures; TicketCache.addTicket declares it, so catching it covers both
 * subclasses.
 */
public class TicketException extends Exception
{
    /**
     * Constructs a <code>TicketException</code> with no message.
     */
    public TicketException()
    {
        super();
    }
    
    
    /**
     * Constructs an <code>TicketException</code> with the given message.
     * @param message A relevant message.
     */
    public TicketException(final String message)
    {
        super(message);
    }
}
