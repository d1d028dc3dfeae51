package com.zalneno.smartsso.ticket;

/**
 * One-time-use (OTU) ticket cache: a ticket is removed from the cache
 * as soon as it is retrieved.
 */
public abstract class OTUTicketCache extends ActiveTicketCache
{
    /**
     * @param tolerance Passed on to <code>ActiveTicketCache</code>.
     */
    public OTUTicketCache(final int tolerance)
    {
        super(tolerance);
    }

    @Override
    public Ticket getTicket(final String key)
    {
        final Ticket t = super.getTicket(key);
        // Deletes even when the lookup found nothing, so a key can be read only once.
        deleteTicket(key);
        return t;
    }
}
