package usb;

public abstract interface IUSBComm {
	public abstract String findUSBDevices();

	public abstract String sendnewCommand(String usbID,
			String command);

	public abstract void closeUSBPort(String usbID);

}
