/*
 * Reads a resource through this class's own class loader into a byte array, rethrowing I/O
 * failures unchecked.
 */
package com.vmware.vcac.platform.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Supplies icon operations.
 *
 */
public abstract class IconUtils
{
    public static byte[] getIconFromClassPath(String fileName)
    {
        InputStream imageInput = IconUtils.class.getClassLoader().getResourceAsStream(fileName);
        
        try 
        {
            return IOUtils.toByteArray(imageInput);
        }
        catch(IOException e) 
        {
            throw new RuntimeException(e);
        }
        finally 
        {
            // The stream is closed after reading, and a failure on close is also rethrown
            // unchecked.
            if(imageInput != null) 
            {
                try{
                    imageInput.close();
                } 
                catch(IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }    
}
