/*
 * Abstract base type whose subclasses each must supply a username.
 */
package com.zalneno.smartsso.ticket;

public abstract class Ticket
{
	public abstract String getUsername(); 
}
