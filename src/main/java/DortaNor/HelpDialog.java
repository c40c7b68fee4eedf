/*
 * Shows HTML help pages in a read-only text pane, with browser-style back and next history.
 * setFileBase turns a page name into a file under the help folder and passes its URL to setURL,
 * and clicked hyperlinks use the same method. It tries a language-specific subfolder first, then a
 * default subfolder, then a placeholder page. For new pages, setURL drops any entries after
 * m_URLIndex before appending, while the back and next handlers only move m_URLIndex and reload
 * with p_New false. refreshButtons derives both buttons' enabled state from the index and the list
 * size, and a resize grip bound to the dialog lets the user drag its size.
 */
package DortaNor;

import LanguageTools.LiveLanguagePackage.LiveLanguage;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpDialog extends javax.swing.JDialog implements HyperlinkListener  {
    
    /*******************************************************************************
 	* Membervariablen (Native)                                                     *
 	*******************************************************************************/
    
        static public String HELPFILE_FOLDER = "Help"; 
    
        /**
         * Visited pages in visiting order; entries after m_URLIndex form the forward history.
         */
        private ArrayList<URL> m_Urls;
        /**
         * Position of the shown page in m_Urls, or -1 while nothing has been added, which disables
         * both buttons.
         */
        private int m_URLIndex;
        
     /*******************************************************************************
 	* Membervariablen (Swing-Komponenten) 										   *
 	*******************************************************************************/

        private javax.swing.JButton jButton_Back;
        private javax.swing.JButton jButton_Next;
        private javax.swing.JPanel jPanel_Content;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JTextPane jEditorPane_Help;
        private JLabel_ResizeFrame jLabel_ResizeFrame1;
        
     /*******************************************************************************
 	* Konstruktoren                      											   *
 	*******************************************************************************/
        
    /** Creates new help dialog */
    public HelpDialog(java.awt.Window parent)
    {
        
        super(parent);
       
        // The history must exist before anything can reach setURL, and initComponentsFurther needs
        // the components that initComponents creates.
        initMembers();
        
        initComponents();
        
        initComponentsFurther();
        
    }

    /*******************************************************************************
 	*  Init                                               *
 	*******************************************************************************/

    private void initMembers()
    {
        
        m_Urls = new ArrayList<URL>();
        m_URLIndex = -1;

    }

    private void initComponents() {

        jPanel_Content = new javax.swing.JPanel();
        jButton_Back = new javax.swing.JButton();
        jButton_Next = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane_Help = new javax.swing.JTextPane();
        jLabel_ResizeFrame1 = new JLabel_ResizeFrame();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel_Content.setLayout(new java.awt.GridBagLayout());

        // The icon is loaded from the classpath at this absolute path; both buttons are drawn as
        // bare icons without border or fill.
        jButton_Back.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DortaNor/Icon_Document_Back_32.png"))); // NOI18N
        jButton_Back.setToolTipText("");
        jButton_Back.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton_Back.setBorderPainted(false);
        jButton_Back.setContentAreaFilled(false);
        jButton_Back.setMargin(new java.awt.Insets(-1, -1, -1, -1));
        jButton_Back.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_BackActionPerformed(evt);
            }
        });
        // Content panel layout: row 0 holds the scroll pane across three columns, and row 1 holds
        // Back in column 0, Next in column 1 and the resize grip in column 2.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Content.add(jButton_Back, gridBagConstraints);

        jButton_Next.setIcon(new javax.swing.ImageIcon(getClass().getResource("/DortaNor/Icon_Document_Next_32.png"))); // NOI18N
        jButton_Next.setToolTipText("");
        jButton_Next.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton_Next.setBorderPainted(false);
        jButton_Next.setContentAreaFilled(false);
        jButton_Next.setMargin(new java.awt.Insets(-1, -1, -1, -1));
        jButton_Next.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_NextActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Column 1 takes all spare width and Next is anchored east in it, so Next sits beside the
        // grip while Back stays at the left edge.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        jPanel_Content.add(jButton_Next, gridBagConstraints);

        jScrollPane1.setMinimumSize(new java.awt.Dimension(100, 100));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(300, 400));

        jEditorPane_Help.setBackground(new java.awt.Color(255, 255, 254));
        jEditorPane_Help.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 14)); // NOI18N
        jEditorPane_Help.setForeground(new java.awt.Color(0, 0, 1));
        jScrollPane1.setViewportView(jEditorPane_Help);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel_Content.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        jPanel_Content.add(jLabel_ResizeFrame1, gridBagConstraints);

        // The content panel is the only child of the content pane, so its cell position has no
        // effect; fill and weights make it fill the whole dialog.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel_Content, gridBagConstraints);

        // Sizes the dialog from the preferred sizes, chiefly the 300 by 400 scroll pane.
        pack();
    }

    private void initComponentsFurther()
    {
        // Binds the grip to this dialog: it records the dialog's bounds and listens for moves and
        // resizes, so dragging the grip resizes the window.
        jLabel_ResizeFrame1.setContainer(this);
        
        // Follow links clicked inside the help page
        jEditorPane_Help.addHyperlinkListener(this);
    }

    /*******************************************************************************
 	*  Events                                               *
 	*******************************************************************************/
    
    private void jButton_BackActionPerformed(java.awt.event.ActionEvent evt)
    {
        
        // Needs a page before the current one; on an empty history m_URLIndex is -1 and nothing
        // happens. Example: history A, B, C at index 2 moves to index 1 and shows B, leaving C
        // reachable by Next.
        if(m_URLIndex>0 && m_URLIndex<m_Urls.size())
        {
            
            m_URLIndex--;
            
            URL o_Url = m_Urls.get(m_URLIndex);
            
            // p_New false leaves the list unchanged, so the forward entries survive.
            setURL(o_Url,false);
        
        }
        
        refreshButtons();

    }
    
    private void jButton_NextActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Needs a page after the current one; with history A, B, C at index 1 it moves to index 2
        // and shows C.
        if(m_URLIndex<m_Urls.size()-1 && m_URLIndex>=0)
        {
            
            m_URLIndex++;
            
            URL o_Url = m_Urls.get(m_URLIndex);
            
            setURL(o_Url,false);
        
        }
        
        refreshButtons();
        
    }
    
    /**
     * Back is enabled only after the first entry and Next only before the last; with an empty list
     * (index -1, size 0) both are disabled.
     */
    private void refreshButtons()
    {
        
        
        if(m_URLIndex>0)
        {
            jButton_Back.setEnabled(true);
        }
        else
        {
            jButton_Back.setEnabled(false);
        }
        
        if(m_URLIndex<m_Urls.size()-1)
        {
            jButton_Next.setEnabled(true);
        }
        else
        {
            jButton_Next.setEnabled(false);
        }
    }
    
    /*******************************************************************************
 	*  Get/Set Functions                                             *
 	*******************************************************************************/
    
    public void setFileBase(String p_FileBase)
    {
        
        // Get current locale
        String stringLanguage = LiveLanguage.getLanguage(LiveLanguage.getLocaleActual());
        
        // Try to get a file for current locale
        File o_File = new File(HELPFILE_FOLDER + "/" + HELPFILE_FOLDER + "_" + stringLanguage + "/" + p_FileBase + ".html");
        
        // If the file doesn't exist, the default is taken
        if(!o_File.exists())
        {
            
            // Falls back to the default subfolder. Example for base name Intro:
            // Help/Help_<language>/Intro.html is replaced by Help/Help/Intro.html.
            o_File = new File(HELPFILE_FOLDER + "/" + HELPFILE_FOLDER + "/" + p_FileBase + ".html");
            
            // If this file doesn't exist, we show the page with the files not found
            if(!o_File.exists())
            {
               // The placeholder page is used without checking that it exists.
               o_File = new File(HELPFILE_FOLDER + "/" + HELPFILE_FOLDER +  "/" + "_.html");
            }
        
        }

        // A failed URL conversion is ignored, leaving the shown page and history as they were;
        // otherwise the page always enters history as a new entry.
        try
        {
            URL o_Url = o_File.toURI().toURL();

            setURL(o_Url,true);

        }catch(Exception e){}
        
    } 
    
    public void setURL(URL p_Url,boolean p_New)
    {
        URL o_Url = null;
        
        // If no URL is passed, we show the file not found site
        if(p_Url==null)
        {
            
            // A null URL is replaced by the placeholder page.
            try
            {
                File o_File = new File(HELPFILE_FOLDER + "/" + HELPFILE_FOLDER +  "/" + "_.html");

                o_Url = o_File.toURI().toURL();
            }catch(Exception e)
            {
                // If even the placeholder cannot be turned into a URL, returns without touching
                // the history or the buttons.
                return;
            }
        }
        else
        {
            o_Url = p_Url;
        }
        
        if(o_Url==null) { return; }
        
        try
        {
            
            // A JEditorPane fires hyperlink events only while it is not editable, so this is what
            // lets hyperlinkUpdate receive clicks.
            jEditorPane_Help.setEditable(false);

            // Throws an IOException when the page cannot be loaded; the catch below then skips
            // every history change, so a broken link leaves the history intact.
            jEditorPane_Help.setPage(o_Url);
            
            // If the last element is our URL, then we do not reload it
            if(m_Urls.size()>0)
            {
                // Returns before adding anything or refreshing buttons when the URL equals the
                // newest entry (by URL.equals), so reopening the last page creates no duplicate.
                if(m_Urls.get(m_Urls.size()-1).equals(o_Url))
                {
                    return;
                }
                
                // We shorten the URL list and create a new entry
                if(p_New)
                {   
                    // Removes from the end down to m_URLIndex + 1, so the lower indices stay valid
                    // during removal. Example: history A, B, C, D at index 1, opening E removes D
                    // and C, then appends E, giving A, B, E at index 2.
                    for(int intUrl=m_Urls.size()-1;intUrl>m_URLIndex;intUrl--)
                    {
                        m_Urls.remove(intUrl);
                    }
                }
            }
            
            // For the first page the list is empty, so truncation is skipped and the page becomes
            // entry 0 with m_URLIndex 0.
            if(p_New)
            {
                m_Urls.add(o_Url);
                m_URLIndex = m_Urls.size()-1;
            }
            
        }
        catch(Exception e)
        {
             
        }
        
        // Reached after loading a page that is not a duplicate of the newest entry, and after a
        // failed load.
        refreshButtons();
    
    }
    
    /*******************************************************************************
 	*  Event-Methods (Listener)                                                         *
 	*******************************************************************************/
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        
       
        // Only a click (ACTIVATED) navigates; ENTERED and EXITED hover events are ignored. The
        // target becomes a new history entry and discards the forward pages. A link whose URL
        // could not be formed arrives as null and shows the placeholder page.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            setURL(e.getURL(),true); 
        } 
        
    }
        
}
