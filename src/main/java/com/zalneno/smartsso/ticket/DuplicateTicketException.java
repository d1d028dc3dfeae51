/*
 * Checked exception type with no members of its own beyond TicketException.
 */
package com.zalneno.smartsso.ticket;

public class DuplicateTicketException extends TicketException
{
}
