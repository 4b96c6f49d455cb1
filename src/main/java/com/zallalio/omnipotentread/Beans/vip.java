/*
 * Records membership state as a boolean flag plus type and time-out strings. Built with no
 * arguments, the flag is false and both strings are null until setters fill them.
 */
package com.zallalio.omnipotentread.Beans;

/**
 * 描述：vip的bean类
 */
public class vip {
  private boolean is_vip;

  public vip(){}
  public boolean isIs_vip() {
    return is_vip;
  }

  public vip(boolean is_vip, String vip_type, String vip_time_out) {
    this.is_vip = is_vip;
    this.vip_type = vip_type;
    this.vip_time_out = vip_time_out;
  }

  public void setIs_vip(boolean is_vip) {
    this.is_vip = is_vip;
  }

  public String getVip_type() {
    return vip_type;
  }

  public void setVip_type(String vip_type) {
    this.vip_type = vip_type;
  }

  public String getVip_time_out() {
    return vip_time_out;
  }

  public void setVip_time_out(String vip_time_out) {
    this.vip_time_out = vip_time_out;
  }

  private String vip_type;
  private String vip_time_out;
}
