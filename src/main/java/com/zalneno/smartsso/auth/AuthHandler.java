/*
 * Marker interface with no members; PasswordHandler and TrustHandler extend it.
 */
package com.zalneno.smartsso.auth;

public interface AuthHandler
{
}
