/*
 * Builds 20-byte update packets: a 16-byte payload, padded with zeros, is checksummed by
 * CRC16_CCITT, and both packet builders lay out the same header. Each builder logs the header
 * through printForTest and KLog before it copies the payload in.
 */
package com.selvalio.otopus.update.internal;

import com.jalvoro.ultraremotedata.util.KLog;

public class CrcTest {
    private static final String TAG = "CrcTest";

    /**
     * CRC16 CCITT（初始值0x0000，多项式0x1021）
     *
     * @param Buffer 待校验数据
     * @param Len    结束下标（不包含）
     * @param offset 起始下标
     * @return 校验值
     */
    public static short CRC16_CCITT(byte[] Buffer, int Len, int offset) {
        //CRC16 CCITT校验多项式
        short POLYNORIAL = 0x1021;
        //余数
        short rest = 0x0000;
        // Len is an exclusive end index, not a count: offset 2 and Len 5 cover indices 2, 3 and 4
        // only.
        for (int i = offset; i < Len; i++) {
            // The byte is sign-extended when shifted, but the cast to short drops every bit above
            // 15, so negative bytes still give the right CRC.
            rest = (short) (Buffer[i] << 8 ^ rest);
            //判断最高位是0还是1
            for (int j = 0; j < 8; j++)
                if ((rest & 0x8000) == 0) {
                    rest = (short) (rest << 1);
                } else {
                    rest = (short) ((rest << 1) ^ POLYNORIAL);
                }
        }

        return rest;
    }

    /**
     * 组装一个OTA数据包：2字节索引 + 2字节CRC + 16字节数据
     *
     * @param buffer ： 本包的数据
     * @param idx ： 包的索引：idx
     * @return 20字节的数据包
     */
    public static byte[] formatGetOtaPack(byte[] buffer, int idx) {

        // Buffer must hold at most 16 bytes or the copy below goes out of bounds; shorter buffers
        // leave the rest of tmpbuffer at zero.
        int length = buffer.length; //要发出来的数据大小

        byte[] _data = new byte[20];

        int _startIdx = idx;  //0x0000~0xFFFF

        byte[] tmpbuffer = new byte[16];  //16字节数据
        for (int i = 0; i < length; i++)
            tmpbuffer[i] = buffer[i];

        // The CRC always covers all 16 payload bytes, padding included.
        short _crc = CRC16_CCITT(tmpbuffer, 16, 0); //当前的CRC校验因子

        // Index and CRC are both stored low byte first: idx 0x0102 gives _data[0]=0x02 and
        // _data[1]=0x01.
        _data[1] = (byte) ((_startIdx >> 8) & 0xFF); //高位
        _data[0] = (byte) (_startIdx & 0xFF);   //低位

        _data[3] = (byte) ((_crc >> 8) & 0xFF);
        _data[2] = (byte) (_crc & 0xFF);

        // Printed before the payload copy, so the logged packet shows the header followed by
        // zeros.
        System.out.print("数据头：");
        printForTest(_data);

        for (int i = 0; i < 16; i++)
            _data[i + 4] = tmpbuffer[i];

        return _data;
    }

    /**
     * 从buffer的offset处取16字节（不足补0）组装一个OTA数据包
     *
     * @param buffer 整个文件的数据
     * @param offset 本包数据在buffer中的起始位置
     * @param length 剩余有效数据长度
     * @param idx 包的索引
     * @return 20字节的数据包
     */
    public static byte[] formatGetOtaPack(byte[] buffer, long offset, int length, long idx) {

        byte[] _data = new byte[20];

        byte[] tmpbuffer = new byte[16];  //16字节数据
        for (int i = 0; i < 16; i++)
            if (i + offset < length + offset) {
                tmpbuffer[i] = buffer[(int) (offset + i)];
            } else {
                tmpbuffer[i] = 0x00;
            }

        short _crc = CRC16_CCITT(tmpbuffer, 16, 0); //当前的CRC校验因子

        // Only the low 16 bits of idx survive, so idx 0x10001 is sent as 0x0001.
        _data[1] = (byte) ((idx >> 8) & 0xFF); //高位
        _data[0] = (byte) (idx & 0xFF);   //低位

        _data[3] = (byte) ((_crc >> 8) & 0xFF);
        _data[2] = (byte) (_crc & 0xFF);

        System.out.print("数据头：");
        printForTest(_data);

        for (int i = 0; i < 16; i++)
            _data[i + 4] = tmpbuffer[i];

        return _data;
    }

    /**
     * Logs each byte as two uppercase hex digits followed by a space.
     */
    private static void printForTest(byte[] input) {
        StringBuffer sb = new StringBuffer();
        sb.append("printForTest:");
        for (byte _byte : input) {
            sb.append(String.format("%02X ", _byte));
        }
        logPrintf(sb.toString());
    }


    private static void logPrintf(String msg) {
        KLog.d(TAG + ":" + msg);
    }
}
