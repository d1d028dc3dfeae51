package com.zalneno.smartsso.ticket;

import java.util.List;

/**
 * <p>This class represents a ProxyTicket generated in response to a ProxyGrantingTicket.<p>
 * 
 */
public class ProxyTicket extends ServiceTicket
{
    private ProxyGrantingTicket grantor;
    
	public ProxyTicket(final ProxyGrantingTicket grantingTicket, final String service)
	{
		// The third argument, false, is passed on to ServiceTicket.
		super(grantingTicket, service, false);
        this.grantor = grantingTicket;
	}
    
    public List getProxies() 
    {
        // Proxies are read from the granting ticket at call time, not stored here.
        return this.grantor.getProxies();
    }
    
}
