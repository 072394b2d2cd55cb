/*
 * Talks to USB devices through the native USBDevice library. Loading the class loads the library
 * and registers vendor/product ID pairs. findUSBDevices lists the devices, and sendnewCommand
 * sends text and decodes the byte reply up to the first carriage return.
 */
package usb;

public class USBComm implements IUSBComm {

	public native String findUSBDevices(int vid, int pid);

	public native static boolean addVidPid(int vid, int pid);

	public native String findAllUSBs();

	public native byte[] sendCommand(String name, String command);
	
	/**
	 * Each byte is widened as unsigned, so -56 becomes 200. A reply without byte 13 returns an
	 * empty string, and a 100 ms pause follows every exchange.
	 */
	public String sendnewCommand(String name, String command){
		StringBuilder sb = new StringBuilder();
		int bflag=0;
		byte[] bytes = sendCommand(name,command);
		
		for(int i =0;i<bytes.length;i++){
			//信息用有符号字节，我们想要的是个整数。	
			int ch = bytes[i];
			
			if(ch==13){
				bflag=1;
				break;
			}
			//如果低于零，则是负数，那么用它本身加上256即可。	
			if(ch <0){
				sb.append((char)(ch&0xff));
			}else{
				sb.append((char)ch);
			}
		}
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(bflag==1){
		return sb.toString();
		}else 
			return "";
	}

	public native void closeUSBPort(String name);

	public String findUSBDevices() {
		return findAllUSBs();
	}

	static {
		System.loadLibrary("USBDevice");

		addVidPid(1637, 20833);
		addVidPid(11878, 256);
		addVidPid(11878, 257);
		addVidPid(11878, 258);
		addVidPid(11816, 1);
		addVidPid(4271, 2);
	}

	public static void main(String[] args) {
		
		USBComm usb1 = new USBComm();		
		
		String devices=usb1.findUSBDevices();
		
		String[] usbs=devices.split("#");
		System.out.println(devices);
		String qs="QVFW\r";
		
		String value=usb1.sendnewCommand(usbs[0], qs);
		
		System.out.println("value="+value);
	}
}
