/*
 * Plain record for one protocol: code, content, validity flag, origin, id and remark.
 */
package com.jalvoro.ultraremotedata.DataClass.Remote;

public class UltraRemoteProtocol {
    public String code;
    public String content;
    public Boolean is_valid;
    public String orgin;
    public int protocol_id;
    public String remark;

}
