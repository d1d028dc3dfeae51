package com.zalneno.smartsso.provider;

import com.zalneno.smartsso.auth.PasswordHandler;

/**
 * Base of the password handlers; a customized handler extends it and implements authenticate.
 */
public abstract class WatchfulPasswordHandler implements PasswordHandler
{
}
