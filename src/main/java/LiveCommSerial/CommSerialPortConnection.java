/*
 * Wraps one jSerialComm SerialPort per instance and keeps a static list of the instances whose
 * port opened, so unloadLibrary can close them all at once. open sets the parameters and timeouts
 * before opening the port. write sends only while the port is open. close both closes the port and
 * removes the instance from the list. loadLibrary must run before any other use, so that the
 * native part is unpacked under the given name.
 */
package LiveCommSerial;

import com.fazecast.jSerialComm.SerialPort;

import java.util.ArrayList;

public class CommSerialPortConnection {

    /*******************************************************************************
 	* Membervariablen (Static)                                                     *
 	*******************************************************************************/

        static private ArrayList<CommSerialPortConnection> m_OpenConnections = new ArrayList<CommSerialPortConnection>();

    /*******************************************************************************
 	* Membervariablen (Native)                                                     *
 	*******************************************************************************/

        private SerialPort m_SerialPort;

    /*******************************************************************************
 	*  Library                                                                     *
 	*******************************************************************************/

    /** Unpacks the native part into a folder named p_Name and loads it */
    static public void loadLibrary(String p_Name) throws Exception
    {
        // Set before the first jSerialComm call, because the library reads it when it unpacks its
        // native part.
        System.setProperty("fazecast.jSerialComm.appid", p_Name);

        // The first use of jSerialComm loads its native part
        getPortNames();
    }

    /** Closes every connection that is still open */
    static public void unloadLibrary()
    {
        // Iterates over a copy because each close removes its connection from m_OpenConnections,
        // which would break iteration over the live list.
        for(CommSerialPortConnection o_Connection : new ArrayList<CommSerialPortConnection>(m_OpenConnections))
        {
            o_Connection.close();
        }
    }

    /** The names of the serial ports found */
    static public ArrayList<String> getPortNames()
    {
        ArrayList<String> o_PortNames = new ArrayList<String>();

        for(SerialPort o_SerialPort : SerialPort.getCommPorts())
        {
            // Gives system paths such as /dev/ttyUSB0, so an entry can be passed straight back to
            // open.
            o_PortNames.add(o_SerialPort.getSystemPortPath());
        }

        return o_PortNames;
    }

    /*******************************************************************************
 	*  Connection                                                                  *
 	*******************************************************************************/

    /** Opens a port by name or path (COM3, /dev/ttyUSB0); returns whether it is open */
    public boolean open(String p_PortName, int p_BaudRate, int p_DataBits, int p_StopBits, int p_Parity)
    {
        try
        {
            m_SerialPort = SerialPort.getCommPort(p_PortName);
            // Parameters and timeouts are set before openPort, so the port opens with them.
            m_SerialPort.setComPortParameters(p_BaudRate, p_DataBits, p_StopBits, p_Parity);
            // In blocking write mode a write timeout of 0 sets no limit, so writeBytes waits until
            // the whole frame is written.
            m_SerialPort.setComPortTimeouts(SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0);

            if(m_SerialPort.openPort())
            {
                // Only connections that opened are registered for unloadLibrary.
                m_OpenConnections.add(this);
            }
        }
        catch(Exception e) {}

        // Any exception, such as one from an invalid name, ends here with false, because the port
        // is then not open.
        return isOpen();
    }

    public boolean isOpen()
    {
        return m_SerialPort!=null && m_SerialPort.isOpen();
    }

    public void write(byte[] p_Bytes)
    {
        if(isOpen())
        {
            // Writes are dropped without an error while the port is closed.
            m_SerialPort.writeBytes(p_Bytes, p_Bytes.length);
        }
    }

    public void close()
    {
        if(m_SerialPort!=null)
        {
            m_SerialPort.closePort();
        }

        // Runs even when the port never opened; removing an absent entry leaves the list
        // unchanged.
        m_OpenConnections.remove(this);
    }

}
