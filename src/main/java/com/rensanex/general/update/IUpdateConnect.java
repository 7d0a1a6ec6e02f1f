package com.rensanex.general.update;

import java.net.DatagramPacket;

/**
 * Receives each datagram that arrives at the update port.
 */
public interface IUpdateConnect {
    void recvPackDeal(DatagramPacket recvPacket);
}
