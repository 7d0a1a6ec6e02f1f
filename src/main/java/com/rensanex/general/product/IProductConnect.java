package com.rensanex.general.product;

import java.net.DatagramPacket;

/**
 * Receives each datagram that arrives at the factory-tool port.
 */
public interface IProductConnect {
    void recvPackDeal(DatagramPacket pack);
}
