/*
 * Sends text commands over UDP to one host and port, and reads replies into fixed 64-byte buffers.
 * The constructor opens the socket with a one-second read timeout and resolves the host only once.
 * Because of that, setIp later changes getIp but not where send goes, while setPort takes effect
 * on the next send. Each command ends with a carriage return, and the demo main reads packets
 * until it meets that byte.
 */
package cn.com.selberel.ats.snmp4j;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpClient {

    private  String ip = "";

    /**
     * Kept as text and parsed on each getPort call, so a non-numeric value fails only when
     * sending.
     */
    private  String port="51220";

    private DatagramSocket ds = null;

    private InetAddress inetAddress;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public  String getIp() {
        return ip;
    }

    public  int getPort() {
        return Integer.parseInt(port);
    }

    public UdpClient(String ip) throws SocketException, UnknownHostException {
        this.ip = ip;
        ds = new DatagramSocket();
        ds.setSoTimeout(1000);
        inetAddress = InetAddress.getByName(this.getIp());

    }
    public byte[] receive() throws IOException {
        // Returns the whole buffer rather than the received length, so a short reply leaves
        // trailing zero bytes and anything longer than 64 bytes is cut off; waiting past the
        // timeout throws SocketTimeoutException.
        byte[] buffer = new byte[64];
        DatagramPacket dp = new DatagramPacket(buffer,buffer.length);
        ds.receive(dp);
        return buffer;
    }

    public void disconnect(){
        ds.disconnect();
        ds.close();
    }

    public void send(String cmd) throws IOException {
        cmd = cmd + '\r';
        byte[] cmdb = cmd.getBytes();
        DatagramPacket dp = new DatagramPacket(cmdb,cmdb.length,inetAddress,getPort());
        ds.send(dp);

    }

    public static void main(String args[]) {
        try {
            UdpClient client = new UdpClient("192.168.102.209");
            client.setPort("51220");
            client.send("get version");
            StringBuffer str = new StringBuffer();
            boolean find13 = false;
            while(!find13){
                byte[] temp = client.receive();
                for(int i=0;i<temp.length;i++){
                    if(temp[i]>0&&temp[i]!=13){
                        str.append((char)temp[i]);
                    }
                    else if(temp[i]==13){
                        find13=true;
                        break;
                    }
                }
            }
            System.out.println(str);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }





}
