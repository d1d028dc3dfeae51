package com.zalneno.smartsso.ticket;

/**
 * Interface that represents what is required to be considered a Ticket Cache.
 * 
 * 
 */
public interface TicketCache
{
	/**
	 * Method which adds the given ticket to the cache.
	 *
	 * @param t The ticket to add.
	 * @return The ticket id.
	 * @throws TicketException if there is a problem adding the ticket.
	 */
	String addTicket(Ticket t) throws TicketException;
	
	/**
	 * Method that takes a ticket id and returns a Ticket.
	 *
	 * @param ticketId The ticket id.
	 * @return The Ticket.
	 */
	Ticket getTicket(final String ticketId);
	
	/**
	 * Methods which explicitly deletes a ticket from the cache.
	 *
	 * @param ticketId the id of the ticket to delete.
	 */
	void deleteTicket(final String ticketId);

}
