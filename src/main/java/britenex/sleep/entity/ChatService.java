/*
 * Holds two strings and two integer second counts behind plain getters and setters, with no
 * validation or defaults.
 */
package britenex.sleep.entity;

public class ChatService {
    private String Udp;
    private String Http;
    /**
     * Int fields read 0 until set, which callers can't tell apart from a real zero.
     */
    private int AliveSec;
    private int HttpSec;

    public String getUdp() {
        return Udp;
    }

    public void setUdp(String udp) {
        Udp = udp;
    }

    public String getHttp() {
        return Http;
    }

    public void setHttp(String http) {
        Http = http;
    }

    public int getAliveSec() {
        return AliveSec;
    }

    public void setAliveSec(int aliveSec) {
        AliveSec = aliveSec;
    }

    public int getHttpSec() {
        return HttpSec;
    }

    public void setHttpSec(int httpSec) {
        HttpSec = httpSec;
    }
}
