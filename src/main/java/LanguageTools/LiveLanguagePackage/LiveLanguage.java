package LanguageTools.LiveLanguagePackage;

import java.util.Locale;

public class LiveLanguage {

    /*******************************************************************************
 	*  Get Functions                                                               *
 	*******************************************************************************/

    /** The program's current locale */
    static public Locale getLocaleActual()
    {
        // The JVM default locale, so Locale.setDefault changes what this returns.
        return Locale.getDefault();
    }

    /** The language code of a locale, such as "de" */
    static public String getLanguage(Locale p_Locale)
    {
        return p_Locale.getLanguage();
    }

}
