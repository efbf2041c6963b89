package com.cyraro.roulett.utilities;

/**
 * One result from the server: the date, the number and the time of a spin. The Upcomming Spin
 * screen keeps a spin time in result_number.
 */
public class Common {
    private String result_date;
    private String result_number;
    private String result_time;

    public String getResult_date() {
        return result_date;
    }

    public void setResult_date(String result_date) {
        this.result_date = result_date;
    }

    public String getResult_number() {
        return result_number;
    }

    public void setResult_number(String result_number) {
        this.result_number = result_number;
    }

    public String getResult_time() {
        return result_time;
    }

    public void setResult_time(String result_time) {
        this.result_time = result_time;
    }
}
