/*
 * Checks which page HelpDialog picks for each locale, its back and next history, and its resize
 * grip, using the help pages shipped in the Help folder. Private controls are reached by
 * reflection. Pages load in the background, so every page check polls the editor's URL until it
 * ends with the expected path. Tests change the default locale, and restoreLocale resets it after
 * each one.
 */
package DortaNor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** HelpDialog with the shipped pages in Help/ */
class HelpDialogTest {

    /**
     * Captured when the class loads, before any test changes it.
     */
    static final Locale LOCALE = Locale.getDefault();

    @AfterEach
    void restoreLocale()
    {
        Locale.setDefault(LOCALE);
    }

    static Object field(Object p_Object, String p_Name) throws Exception
    {
        Field o_Field = p_Object.getClass().getDeclaredField(p_Name);
        o_Field.setAccessible(true);
        return o_Field.get(p_Object);
    }

    static String page(HelpDialog p_Dialog) throws Exception
    {
        // String.valueOf yields "null" while no page is set, so polling keeps waiting instead of
        // failing on null.
        return String.valueOf(((JTextPane) field(p_Dialog, "jEditorPane_Help")).getPage());
    }

    /** The page is loaded in the background: waits for it */
    static void assertPage(HelpDialog p_Dialog, String p_End) throws Exception
    {
        // At most 100 tries of 50 ms, about 5 seconds in all.
        for(int intTry=0;intTry<100 && !page(p_Dialog).endsWith(p_End);intTry++)
        {
            Thread.sleep(50);
        }
        // The failure message is the URL actually shown.
        assertTrue(page(p_Dialog).endsWith(p_End), page(p_Dialog));
    }

    static void assertButtons(HelpDialog p_Dialog, boolean p_Back, boolean p_Next) throws Exception
    {
        assertEquals(p_Back, ((JButton) field(p_Dialog, "jButton_Back")).isEnabled());
        assertEquals(p_Next, ((JButton) field(p_Dialog, "jButton_Next")).isEnabled());
    }

    @Test
    void setFileBaseShowsThePageOfTheLanguageOrTheDefaultOrTheNotFoundPage() throws Exception
    {
        HelpDialog o_Dialog = new HelpDialog(null);

        Locale.setDefault(Locale.GERMAN);
        o_Dialog.setFileBase("Eurolite_USB_DMX_Pro_MK2");
        // The German locale picks the Help_de folder.
        assertPage(o_Dialog, "/Help/Help_de/Eurolite_USB_DMX_Pro_MK2.html");

        Locale.setDefault(Locale.ENGLISH);
        o_Dialog.setFileBase("Eurolite_USB_DMX_Pro_MK2");
        // The English locale resolves to the default Help folder.
        assertPage(o_Dialog, "/Help/Help/Eurolite_USB_DMX_Pro_MK2.html");

        o_Dialog.setFileBase("Unknown");
        // An unknown base name falls back to _.html.
        assertPage(o_Dialog, "/Help/Help/_.html");
        o_Dialog.dispose();
    }

    @Test
    void backAndNextStepThroughTheFollowedLink() throws Exception
    {
        Locale.setDefault(Locale.ENGLISH);
        HelpDialog o_Dialog = new HelpDialog(null);
        o_Dialog.setFileBase("Eurolite_USB_DMX_Pro_MK2");
        assertPage(o_Dialog, "/Help/Help/Eurolite_USB_DMX_Pro_MK2.html");
        String stringFirst = page(o_Dialog);
        // A fresh dialog has no history, so both buttons are disabled.
        assertButtons(o_Dialog, false, false);

        URL o_First = new URL(stringFirst);
        // Takes the first href in the English page's file; the test requires it to lead to the
        // German page.
        Matcher o_Link = Pattern.compile("href=\"([^\"]+)\"").matcher(Files.readString(Path.of(o_First.toURI())));
        assertTrue(o_Link.find());
        // Calls hyperlinkUpdate directly with an ACTIVATED event whose link is resolved against
        // the current page URL.
        o_Dialog.hyperlinkUpdate(new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, new URL(o_First, o_Link.group(1))));
        assertPage(o_Dialog, "/Help/Help_de/Eurolite_USB_DMX_Pro_MK2.html");
        assertButtons(o_Dialog, true, false);

        ((JButton) field(o_Dialog, "jButton_Back")).doClick();
        assertPage(o_Dialog, "/Help/Help/Eurolite_USB_DMX_Pro_MK2.html");
        // Back returns to the first page and enables Next.
        assertButtons(o_Dialog, false, true);

        ((JButton) field(o_Dialog, "jButton_Next")).doClick();
        assertPage(o_Dialog, "/Help/Help_de/Eurolite_USB_DMX_Pro_MK2.html");
        assertButtons(o_Dialog, true, false);
        o_Dialog.dispose();
    }

    @Test
    void dragOnTheGripResizesTheDialogDownToItsMinimum() throws Exception
    {
        HelpDialog o_Dialog = new HelpDialog(null);
        JLabel_ResizeFrame o_Grip = (JLabel_ResizeFrame) field(o_Dialog, "jLabel_ResizeFrame1");
        Dimension o_Size = o_Dialog.getSize();

        // Pressing at (2,2) and dragging to (52,32) is a delta of 50 by 30, which is added to the
        // size.
        o_Grip.mousePressed(new MouseEvent(o_Grip, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
        o_Grip.mouseDragged(new MouseEvent(o_Grip, MouseEvent.MOUSE_DRAGGED, 0, 0, 52, 32, 1, false));
        assertEquals(new Dimension(o_Size.width + 50, o_Size.height + 30), o_Dialog.getSize());

        // A drag far past the origin would give a negative size, so the dialog stops at its
        // minimum size.
        o_Grip.mouseDragged(new MouseEvent(o_Grip, MouseEvent.MOUSE_DRAGGED, 0, 0, -2000, -2000, 1, false));
        assertEquals(o_Dialog.getMinimumSize(), o_Dialog.getSize());
        o_Dialog.dispose();
    }

}
