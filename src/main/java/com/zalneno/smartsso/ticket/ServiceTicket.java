package com.zalneno.smartsso.ticket;

/**
 * A ticket issued to one service by a granting ticket; the user is the grantor's.
 */
public class ServiceTicket extends Ticket
{
    private final Ticket grantor;
    private final String service;
    private final boolean fromNewLogin;

    /**
     * @param fromNewLogin true when the ticket was issued on a login just made
     */
    public ServiceTicket(final Ticket grantor, final String service, final boolean fromNewLogin)
    {
        this.grantor = grantor;
        this.service = service;
        this.fromNewLogin = fromNewLogin;
    }

    @Override
    public String getUsername()
    {
        // The user is read through the grantor on each call. A ServiceTicket keeps its grantor
        // reachable and has no user of its own.
        return this.grantor.getUsername();
    }
}
