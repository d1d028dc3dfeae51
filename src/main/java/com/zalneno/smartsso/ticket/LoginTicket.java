package com.zalneno.smartsso.ticket;

/**
 * Represents a login ticket; it carries no username.
 */
public class LoginTicket extends Ticket
{

    public LoginTicket() 
    {
        super();
    }
    
    /**
     * Always null, so callers must not rely on a username here.
     */
    @Override
    public String getUsername() {
        return null;
    }
}
