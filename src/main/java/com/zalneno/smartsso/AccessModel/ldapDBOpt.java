/*
 * Empty class in the access-model package; declares no fields or methods.
 */
package com.zalneno.smartsso.AccessModel;

public class ldapDBOpt
{
}
