/*
 * Drives the device class through its real dialog against a Python script that emulates the
 * adapter on a serial port. The script's first output line is the port path. After that, it prints
 * one line per received frame, such as "DMX all 0" or "DMX 512=7". The tests press buttons and set
 * controls reached through reflection, then read the script's lines in order. Each test must
 * therefore read every line its frames produce.
 */
package DMXHardwarePackage;

import static org.junit.jupiter.api.Assertions.*;

import LiveCommSerial.CommSerialPortConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The device and its dialog as Main_2 joins them, against stubs/eurolite_device.py */
class Eurolite_USB_DMX_Pro_MK2Test {

    static Process m_Device;
    static BufferedReader m_DeviceOutput;
    static String m_DevicePath;

    @BeforeAll
    static void startDevice() throws Exception
    {
        // Loaded once, before any port access, under the given name.
        CommSerialPortConnection.loadLibrary("Eurolite_USB_DMX_Pro");

        m_Device = new ProcessBuilder("python3", "stubs/eurolite_device.py").start();
        m_DeviceOutput = new BufferedReader(new InputStreamReader(m_Device.getInputStream()));
        // Blocks until the script has created its port and printed the path.
        m_DevicePath = m_DeviceOutput.readLine();
    }

    @AfterAll
    static void stopDevice()
    {
        // Runs after all tests and stops only the script process.
        m_Device.destroy();
    }

    /**
     * Reads a private field through reflection; only fields declared on the object's own class are
     * found.
     */
    static Object field(Object p_Object, String p_Name) throws Exception
    {
        Field o_Field = p_Object.getClass().getDeclaredField(p_Name);
        o_Field.setAccessible(true);
        return o_Field.get(p_Object);
    }

    /** Shows the dialog of a new device, types the port and presses Connect */
    static Eurolite_USB_DMX_Pro_MK2_Configuration connect(Eurolite_USB_DMX_Pro_MK2 p_Device, String p_Port) throws Exception
    {
        // A null parent gives an ownerless dialog; the first call on a new device also creates it.
        p_Device.showConfigurationDialog(null);

        Eurolite_USB_DMX_Pro_MK2_Configuration o_Dialog = p_Device.getConfigurationEurolite_USB_DMX_Pro_MK2();
        ((JComboBox<?>) field(o_Dialog, "jComboBox_Port")).getEditor().setItem(p_Port);
        ((JButton) field(o_Dialog, "jButton_Connect")).doClick();

        return o_Dialog;
    }

    static String status(Eurolite_USB_DMX_Pro_MK2_Configuration p_Dialog) throws Exception
    {
        return ((JLabel) field(p_Dialog, "jLabel_Status")).getText();
    }

    @Test
    void connectSendsTheUniverseTheSliderSetsAChannelAndDisconnectCloses() throws Exception
    {
        Eurolite_USB_DMX_Pro_MK2 o_Device = new Eurolite_USB_DMX_Pro_MK2();
        Eurolite_USB_DMX_Pro_MK2_Configuration o_Dialog = connect(o_Device, m_DevicePath);

        assertEquals("Connected to " + m_DevicePath, status(o_Dialog));
        // The line for the frame sent by connect itself, before any slider change.
        assertEquals("DMX all 0", m_DeviceOutput.readLine());

        ((JSpinner) field(o_Dialog, "jSpinner_Channel")).setValue(512);
        ((JSlider) field(o_Dialog, "jSlider_Value")).setValue(7);
        // Setting the spinner sends nothing and only the slider change sends, so exactly one line
        // follows.
        assertEquals("DMX 512=7", m_DeviceOutput.readLine());

        // Read before Disconnect is pressed, because disconnect sets the field to null.
        CommSerialPortConnection o_Connection = (CommSerialPortConnection) field(o_Device, "m_CommSerialPortConnection");
        ((JButton) field(o_Dialog, "jButton_Disconnect")).doClick();

        assertEquals("Not connected", status(o_Dialog));
        assertFalse(o_Connection.isOpen());
        o_Device.close();
    }

    @Test
    void unloadLibraryClosesAConnectionStillOpen() throws Exception
    {
        Eurolite_USB_DMX_Pro_MK2 o_Device = new Eurolite_USB_DMX_Pro_MK2();
        connect(o_Device, m_DevicePath);
        // Reads the connect frame's line, so later tests read only their own output.
        m_DeviceOutput.readLine();

        CommSerialPortConnection o_Connection = (CommSerialPortConnection) field(o_Device, "m_CommSerialPortConnection");
        // Closes through the static list, not through the device, which still holds the now-closed
        // connection.
        CommSerialPortConnection.unloadLibrary();

        assertFalse(o_Connection.isOpen());
        o_Device.close();
    }

    @Test
    void connectWithoutAPortOrToAMissingPortLeavesTheDeviceDisconnected() throws Exception
    {
        Eurolite_USB_DMX_Pro_MK2 o_Device = new Eurolite_USB_DMX_Pro_MK2();

        // " " is trimmed to empty, so connect is never called.
        assertEquals("Enter a serial port", status(connect(o_Device, " ")));
        assertNull(field(o_Device, "m_CommSerialPortConnection"));

        // open fails, and the field stays null because connect cleared it first.
        assertEquals("Connection to /dev/eurolite_missing failed", status(connect(o_Device, "/dev/eurolite_missing")));
        assertNull(field(o_Device, "m_CommSerialPortConnection"));
        o_Device.close();
    }

}
