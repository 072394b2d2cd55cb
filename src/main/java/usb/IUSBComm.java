/*
 * Contract for finding USB devices, exchanging text commands with one, and closing it.
 */
package usb;

public interface IUSBComm {
	String findUSBDevices();

	String sendnewCommand(String usbID,
			String command);

	void closeUSBPort(String usbID);

}
