/*
 * Reports a fixed provider name, a version parsed from the literal "5.0", and the profile names
 * given at construction.
 */
package com.ixretia.jaxm.messaging;

import javax.xml.messaging.ProviderMetaData;

/**
 * <p/>
 * Metadata of WASP provider.
 *
 */
public class ProviderMetaDataImpl implements ProviderMetaData
{
    /**
     * Returned as-is by getSupportedProfiles.
     */
    private String[] profiles;

    public ProviderMetaDataImpl(String[] profiles)
    {
        this.profiles = profiles;
    }

    public String getName() 
    {
        return "Ixretia WASP Server for Java";
    }
    
    public int getMajorVersion()
    {
        // The dot sits at index 1, so the major version is parseInt("5") = 5; non-numeric text
        // yields 0.
        int dotIndex = "5.0".indexOf('.');
        try {
            if (dotIndex == - 1) {
                return Integer.parseInt("5.0");
            }
            return Integer.parseInt("5.0".substring(0, dotIndex));
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public int getMinorVersion()
    {
        int dotIndex = "5.0".indexOf('.');
        try {
            if (dotIndex == - 1) {
                return 0;
            }
            // Only the one character after the dot is read: substring(2, 3) = "0", giving 0.
            return Integer.parseInt("5.0".substring(dotIndex + 1, dotIndex + 2));
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public String[] getSupportedProfiles()
    {
        return profiles;
    }
}
