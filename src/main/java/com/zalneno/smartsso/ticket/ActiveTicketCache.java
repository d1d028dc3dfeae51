package com.zalneno.smartsso.ticket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A ticket cache in memory: addTicket issues a new id, and a ticket is valid for tolerance
 * seconds after it was added; an expired ticket is dropped and read as null.
 */
public abstract class ActiveTicketCache implements TicketCache
{
    private final int tolerance;

    /** ticket id -> { ticket, time added (Long) } */
    private final Map tickets = new HashMap();

    public ActiveTicketCache(final int tolerance)
    {
        this.tolerance = tolerance;
    }

    /**
     * All three methods lock the cache, so two threads never touch the HashMap at once.
     */
    public synchronized String addTicket(final Ticket t) throws TicketException
    {
        final String id = UUID.randomUUID().toString();
        this.tickets.put(id, new Object[] { t, Long.valueOf(System.currentTimeMillis()) });
        return id;
    }

    public synchronized Ticket getTicket(final String ticketId)
    {
        final Object[] entry = (Object[]) this.tickets.get(ticketId);
        if (entry == null)
            return null;
        // tolerance * 1000L is computed in long, so a large tolerance cannot overflow int. With
        // tolerance 300, a ticket added at t reads null from t + 300000 ms on.
        if (System.currentTimeMillis() - ((Long) entry[1]).longValue() >= this.tolerance * 1000L)
        {
            // Only a read or deleteTicket removes an expired ticket.
            this.tickets.remove(ticketId);
            return null;
        }
        return (Ticket) entry[0];
    }

    public synchronized void deleteTicket(final String ticketId)
    {
        this.tickets.remove(ticketId);
    }
}
