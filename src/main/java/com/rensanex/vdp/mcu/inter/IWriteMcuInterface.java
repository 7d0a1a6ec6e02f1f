/*
 * Output sink for frames; MCUSendHandler always passes offset 0 and the whole buffer.
 */
package com.rensanex.vdp.mcu.inter;

public interface IWriteMcuInterface {
    void sendMcuData(byte[] buffer, int offset, int count);
}
