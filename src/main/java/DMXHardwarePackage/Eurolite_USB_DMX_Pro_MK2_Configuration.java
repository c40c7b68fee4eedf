/*
 * Swing dialog that lets a user pick or type a serial port, connect or disconnect the owning
 * Eurolite device, open its help page, and set one DMX channel by hand. initComponents builds the
 * controls in a GridBagLayout and packs them, then initComponentsFurther widens the packed size.
 * Button and slider listeners forward to the device object given to the constructor. A status
 * label reports the result of each Connect or Disconnect press. The owner fills the port combo box
 * through setPortNames before showing the dialog.
 */
package DMXHardwarePackage;

import DortaNor.HelpDialog;

import java.util.ArrayList;

public class Eurolite_USB_DMX_Pro_MK2_Configuration extends javax.swing.JDialog {

    /*******************************************************************************
 	* Membervariablen (Native)                                                     *
 	*******************************************************************************/

        private Eurolite_USB_DMX_Pro_MK2 m_Eurolite_USB_DMX_Pro_MK2;

    /*******************************************************************************
 	* Membervariablen (Swing-Komponenten)                                          *
 	*******************************************************************************/

        private javax.swing.JLabel jLabel_Port;
        /**
         * Editable, so Connect uses its editor text, not the selected item, as the port.
         */
        private javax.swing.JComboBox<String> jComboBox_Port;
        private javax.swing.JButton jButton_Connect;
        private javax.swing.JButton jButton_Disconnect;
        private javax.swing.JButton jButton_Help;
        /**
         * Reflects only the last Connect or Disconnect press made in this dialog.
         */
        private javax.swing.JLabel jLabel_Status;
        private javax.swing.JLabel jLabel_Channel;
        /**
         * Selects which channel the slider writes; changing it alone sends nothing.
         */
        private javax.swing.JSpinner jSpinner_Channel;
        private javax.swing.JLabel jLabel_Value;
        /**
         * Each value change sends the full universe, with the new value on the channel chosen in
         * the spinner.
         */
        private javax.swing.JSlider jSlider_Value;

    /*******************************************************************************
 	* Konstruktoren                                                                *
 	*******************************************************************************/

    /** Creates the configuration dialog of a device */
    public Eurolite_USB_DMX_Pro_MK2_Configuration(java.awt.Window parent, Eurolite_USB_DMX_Pro_MK2 p_Eurolite_USB_DMX_Pro_MK2)
    {
        // parent may be null, as the tests pass it; the dialog then has no owner window.
        super(parent);

        // Must be set before any listener can fire, since every handler calls through it.
        m_Eurolite_USB_DMX_Pro_MK2 = p_Eurolite_USB_DMX_Pro_MK2;

        initComponents();

        // Runs after initComponents because it adjusts the size that pack computed.
        initComponentsFurther();
    }

    /*******************************************************************************
 	*  Init                                                                        *
 	*******************************************************************************/

    private void initComponents() {

        jLabel_Port = new javax.swing.JLabel();
        jComboBox_Port = new javax.swing.JComboBox<String>();
        jButton_Connect = new javax.swing.JButton();
        jButton_Disconnect = new javax.swing.JButton();
        jButton_Help = new javax.swing.JButton();
        jLabel_Status = new javax.swing.JLabel();
        jLabel_Channel = new javax.swing.JLabel();
        jSpinner_Channel = new javax.swing.JSpinner();
        jLabel_Value = new javax.swing.JLabel();
        jSlider_Value = new javax.swing.JSlider();

        // Closing the window disposes it, but the device keeps its reference and
        // showConfigurationDialog shows the same instance again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Eurolite USB-DMX512-PRO MK2");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jLabel_Port.setText("Serial port");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jLabel_Port, gridBagConstraints);

        // Lets a port missing from the detected list be typed in.
        jComboBox_Port.setEditable(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spans columns 1 and 2, so it lines up with the Disconnect and Help buttons below.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jComboBox_Port, gridBagConstraints);

        jButton_Connect.setText("Connect");
        jButton_Connect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_ConnectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jButton_Connect, gridBagConstraints);

        jButton_Disconnect.setText("Disconnect");
        jButton_Disconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_DisconnectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jButton_Disconnect, gridBagConstraints);

        jButton_Help.setText("Help");
        jButton_Help.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_HelpActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jButton_Help, gridBagConstraints);

        jLabel_Status.setText("Not connected");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Spans all three columns, so long status texts are not limited to the first column's
        // width.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jLabel_Status, gridBagConstraints);

        jLabel_Channel.setText("Channel");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jLabel_Channel, gridBagConstraints);

        // Starts at 1 with range 1..512 and step 1, matching the channels setDMXValue accepts, so
        // the spinner cannot produce an out-of-range index.
        jSpinner_Channel.setModel(new javax.swing.SpinnerNumberModel(1, 1, Eurolite_USB_DMX_Pro_MK2.CHANNELS, 1));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jSpinner_Channel, gridBagConstraints);

        jLabel_Value.setText("Value");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jLabel_Value, gridBagConstraints);

        // With the default minimum of 0, the slider covers exactly one DMX byte, 0..255.
        jSlider_Value.setMaximum(255);
        jSlider_Value.setValue(0);
        // The listener fires for each intermediate value while dragging, so one drag from 0 to 255
        // can send many frames.
        jSlider_Value.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSlider_ValueStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only the slider takes extra width, so widening the dialog lengthens the slider.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(jSlider_Value, gridBagConstraints);

        // Sizes the dialog to its preferred layout; initComponentsFurther then adds width on top.
        pack();
    }

    /**
     * Adds 150 pixels to the packed width and keeps the packed height.
     */
    private void initComponentsFurther()
    {
        // Room for the longest status text
        setSize(getWidth() + 150, getHeight());
    }

    /*******************************************************************************
 	*  Events                                                                      *
 	*******************************************************************************/

    private void jButton_ConnectActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Reads the editor's text, so a typed port works even when it is not in the list. trim
        // turns " " into an empty string, which the next branch rejects without touching the
        // device.
        String stringPort = String.valueOf(jComboBox_Port.getEditor().getItem()).trim();

        if(stringPort.isEmpty())
        {
            jLabel_Status.setText("Enter a serial port");
        }
        else if(m_Eurolite_USB_DMX_Pro_MK2.connect(stringPort))
        {
            // Reached only when connect returned true, meaning the port opened and the initial
            // universe was written.
            jLabel_Status.setText("Connected to " + stringPort);
        }
        else
        {
            // The device's connection field stays null here, so slider moves only store values.
            jLabel_Status.setText("Connection to " + stringPort + " failed");
        }
    }

    private void jButton_DisconnectActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Does nothing when already disconnected, so the label can be reset without checking.
        m_Eurolite_USB_DMX_Pro_MK2.disconnect();

        jLabel_Status.setText("Not connected");
    }

    private void jButton_HelpActionPerformed(java.awt.event.ActionEvent evt)
    {
        // A new help dialog is created on each press, owned by this dialog.
        HelpDialog o_HelpDialog = new HelpDialog(this);

        // The base name chooses the page. HelpDialogTest shows it resolves to
        // Eurolite_USB_DMX_Pro_MK2.html in the locale's help folder or in the default one.
        o_HelpDialog.setFileBase("Eurolite_USB_DMX_Pro_MK2");
        o_HelpDialog.setVisible(true);
    }

    private void jSlider_ValueStateChanged(javax.swing.event.ChangeEvent evt)
    {
        // A SpinnerNumberModel built from ints holds Integer values, hence the cast. The slider
        // value goes to whichever channel the spinner shows at that moment.
        m_Eurolite_USB_DMX_Pro_MK2.setDMXValue((Integer) jSpinner_Channel.getValue(), jSlider_Value.getValue());
    }

    /*******************************************************************************
 	*  Get/Set Functions                                                           *
 	*******************************************************************************/

    /** Fills the port list; a port that it lacks can be typed */
    public void setPortNames(ArrayList<String> p_PortNames)
    {
        // Clears the old entries first, so repeated shows do not list a port twice.
        jComboBox_Port.removeAllItems();

        // An empty list leaves the combo box empty but still editable.
        for(String stringPortName : p_PortNames)
        {
            jComboBox_Port.addItem(stringPortName);
        }
    }

}
