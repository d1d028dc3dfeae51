package com.zalneno.smartsso.ticket;

import java.util.List;

/**
 * A ticket that lets a proxying service obtain ProxyTickets for its user; proxies is the chain
 * of services it was granted through.
 */
public class ProxyGrantingTicket extends Ticket
{
    private final String username;
    private final List proxies;

    public ProxyGrantingTicket(final String username, final List proxies)
    {
        this.username = username;
        // proxies is kept as given, not copied, so later changes by the caller show through
        // getProxies.
        this.proxies = proxies;
    }

    @Override
    public String getUsername()
    {
        return this.username;
    }

    public List getProxies()
    {
        return this.proxies;
    }
}
