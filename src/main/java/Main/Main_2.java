/*
 * Standalone launcher that shows the DMX device object's configuration dialog on the event thread.
 * When that dialog is closed it disconnects the device, unloads the native library and ends the
 * process.
 */
package Main;

import DMXHardwarePackage.Eurolite_USB_DMX_Pro_MK2;
import DMXHardwarePackage.Eurolite_USB_DMX_Pro_MK2_Configuration;

import LiveCommSerial.CommSerialPortConnection;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.UIManager;

public class Main_2 {

	public static void main(String[] args) {
		
		// Applied before any Swing component is created; a failure is only printed and the default
		// look and feel stays.
		try {
	        // Set System L&F
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	  } 
	  catch (Exception e) {
	      e.printStackTrace();
	  }
		
		
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				
				try{
					
					// Load the library
					CommSerialPortConnection.loadLibrary("Eurolite_USB_DMX_Pro");
					
				
				} catch (Exception e) 
				{
					// A failed library load is only printed; the dialog is still shown.
					e.printStackTrace();
				}
				
				
				// show configuration
				final Eurolite_USB_DMX_Pro_MK2 o_Eurolite_USB_DMX_Pro_MK2 = new Eurolite_USB_DMX_Pro_MK2();
				o_Eurolite_USB_DMX_Pro_MK2.showConfigurationDialog(null);
				
				
				// get the configuration dialog
				Eurolite_USB_DMX_Pro_MK2_Configuration dialog = o_Eurolite_USB_DMX_Pro_MK2.getConfigurationEurolite_USB_DMX_Pro_MK2();
				
			
				// Teardown runs in this order, and System.exit then ends the JVM.
				dialog.addWindowListener(new WindowAdapter() { 
					public void windowClosing(WindowEvent e){ 
						
						// disconnect device and close
						o_Eurolite_USB_DMX_Pro_MK2.disconnect();
						o_Eurolite_USB_DMX_Pro_MK2.close();
						
						// unload the library
						CommSerialPortConnection.unloadLibrary();
						
						System.exit(0);
						
					}
				
				});
				

				dialog.setVisible(true);
				
			}
		});
		
	}
	

}
