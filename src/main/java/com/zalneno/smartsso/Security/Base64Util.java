/*
 * Wraps Apache Commons Codec Base64 for strings. encode and decode turn a string into Base64 text
 * and back using the platform default charset, and null gives an empty string. encodeForURL
 * Base64-encodes and then URL-encodes the result, so the '+', '/' and '=' of Base64 output become
 * percent escapes.
 */
package com.zalneno.smartsso.Security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.Base64;

public class Base64Util
{
    /**
     * Charset name handed to URLEncoder. Base64 output is ASCII, so any charset covering ASCII
     * yields the same escapes.
     */
    private static final String ENCODING = "ISO8859-1";

    public Base64Util()
    {
    }

    public static void main(String[] args)
    {
    }

    public static String decode(String dest)
    {
        if (dest == null)
            return "";
        // getBytes and the String constructor both use the platform default charset, so non-ASCII
        // text round-trips only when encode and decode run with the same default.
        return new String(Base64.decodeBase64(dest.getBytes()));
    }

    public static String encode(String origin)
    {
        if (origin == null)
            return "";
        return new String(Base64.encodeBase64(origin.getBytes()));
    }

    private static InputStream encode(InputStream inputStream)
    {
        try
        {
            int bytesToRead = inputStream.available();
            byte[] input = new byte[bytesToRead];
            int bytesRead = 0;

            do
            {
                if (bytesRead >= bytesToRead)
                    break;
                // Reads until the buffer sized from available() is full or the stream ends; a
                // short read just advances the offset.
                int actualRead = inputStream.read(input, bytesRead, bytesToRead - bytesRead);
                if (actualRead == -1) // no more available
                    break;
                bytesRead += actualRead;
            } while (true);

            String encodeBytes = encode(input);
            return new ByteArrayInputStream(encodeBytes.getBytes());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return new ByteArrayInputStream("".getBytes());
        }
    }

    private static String encode(byte[] data)
    {
        return new String(Base64.encodeBase64(data));
    }

    public static String encodeForURL(String origin)
    {
        if (origin == null)
            return "";

        // 支持指定字符集时按ISO8859-1进行URL编码
        if (EnvUtil.isJDK14OrHigher())
        {
            try
            {
                // For example, "a" encodes to "YQ==", which becomes "YQ%3D%3D" after URL encoding.
                return URLEncoder.encode(encode(origin), ENCODING);
            }
            catch (UnsupportedEncodingException e)
            {
                return "";
            }
        }
        else
        {
            // Without the charset argument, URLEncoder uses the platform default charset.
            return URLEncoder.encode(encode(origin));
        }

    }

}
