/*
 * Maps a device's subsystem address to a dotted unicast address in 10.x.x.x or a multicast address
 * in 238.x.x.x. The address is a byte array whose first byte is the device type and whose later
 * bytes are BCD digit pairs. change_IDToIP picks a bit layout by device type and returns null on
 * any out-of-range field or unknown type. getMulticastIP builds a 24-bit group number for the
 * chosen scope. Both decode bytes through BCDToInt.
 */
package com.rensanex.t.is10.protocol;

/**
 *   将子系统地址 转换为 IP地址 或 Multicast Ip地址
 */
public class ConvertIP {

    /**
     * Scope selectors accepted by getMulticastIP; any other value makes it return null.
     */
    public static final int NET_MULTICASTIP = 0x01;
    public static final int UNIT_MULTICAST_IP = 0x02;
    public static final int INDOOR_MULTICASTIP = 0x03;

    public static final int DEVICE_TYPE = 0x61;
    public static final int DEV_PC = 0x11;
    public static final int DEV_GUARD = 0x12;
    public static final int DEV_CARD = 0x14;
    public static final int DEV_PERIMETERGATE = 0x13;
    public static final int DEV_IPCAMERA = 0x15;
    public static final int DEV_GUARDUNIT = 0x31;
    public static final int DEV_DOORSTATION = 0x32;
    public static final int DEV_ELEVOTAR = 0x35;
    public static final int DEV_CARDUNIT = 0x34;
    public static final int DEV_INDOORPHONE = 0x61;  //住户机类型，与DEVICE_TYPE同值
    public static final int DEV_SECONDOORSTATION = 0x62;  //别墅机类型
    public static final int DEV_TEST = 0x01;

    //BCD转int
    public  static int BCDToInt(byte bcd)
    {
        // Each nibble is one decimal digit, e.g. 0x25 gives 2*10+5=25; masking after the shift
        // keeps each nibble within 0..15 even for negative bytes.
        return ((bcd>>4)&0xf)*10+(bcd&0xf);
    }

    //int转BCD,高位到低位顺序
    public  static  byte IntToBCD(int i) {
        // Inverse of BCDToInt for 0..99, e.g. 47 gives 0x40+0x07=0x47; values above 99 do not
        // round-trip.
        return (byte) ((i/10<<4 & 0xF0) + (i%10 & 0xF));
    }

    /*
    * parameter: id  设备子系统地址，id[0]为设备类型
    * return:  IP地址，地址无效时为null
    * */
    public static String change_IDToIP(byte[] id) {
        // id needs at least six bytes for the residential types and at least three for the others;
        // the first octet is fixed at 10.
        int[] ip = new int[4];
        ip[0] = 10;
        byte devtype = id[0];
        // Villa stations share the indoor-phone layout but accept only number 1 or 2. These are
        // stored as 6 or 7 in the top three bits of the last octet, leaving 0..5 to indoor phones.
        if(devtype==DEV_SECONDOORSTATION)
        {
            int floorid=0,unit=0,dev=0,total1=0;
            //楼栋号
            floorid=BCDToInt(id[1])*10+BCDToInt(id[2]);
            // The building number is first*10+second, so it can reach 99*10+99=1089; zero selects
            // the alternate layout in the else branch.
            if(floorid>999)//楼栋号超出范围
                return null;
            if(floorid!=0)
            {
                //楼层号
                total1=BCDToInt(id[3]);
                if(total1<1||total1>0x3f)  //楼层号超出范围
                    return null;
                //单元号
                unit=BCDToInt(id[4]);
                if(unit<1||unit>32)  //单元号超出范围
                    return null;
                //编号
                dev=BCDToInt(id[5]);
                if(dev+6<7||dev+6>8)  //编号超出范围
                    return null;
                ip[1]=(floorid>>2)&0xff;
                ip[2]=((floorid) & 0x3)<<6|(total1);
                ip[3]=(unit-1)|((dev+5)<<5);
            }
            else
            {
                //编号
                total1=BCDToInt(id[3])*100+BCDToInt(id[4]);
                //设备子地址
                unit=BCDToInt(id[5]);
                ip[1]=255;
                ip[2]=0xc0|((total1>>5)&0xff);
                ip[3]=((total1) & 0x1f)|((unit+5)<<5);
            }
        }
        else if(devtype==DEV_INDOORPHONE)
        {
            int floorid=0,unit=0,dev=0,total1=0;
            //楼栋号
            floorid=BCDToInt(id[1])*10+BCDToInt(id[2]);
            if(floorid>999)//楼栋号超出范围
                return null;
            if(floorid!=0)
            {
                //楼层号
                total1=BCDToInt(id[3]);
                if(total1<1||total1>0x3f)  //楼层号超出范围
                    return null;
                //单元号
                unit=BCDToInt(id[4]);
                if(unit<1||unit>32)  //单元号超出范围
                    return null;
                //编号
                dev=BCDToInt(id[5]);
                if(dev<1||dev>6)  //编号超出范围
                    return null;
                // Example: building 33, floor 5, unit 2, number 3 gives 33>>2=8, (33&3)<<6|5=69
                // and (2-1)|(2<<5)=65, so 10.8.69.65. The building's low two bits sit above the
                // six floor bits.
                ip[1]=(floorid>>2)&0xff;
                ip[2]=((floorid) & 0x3)<<6|(total1);
                ip[3]=(unit-1)|((dev-1)<<5);
            }
            else
            {
                //编号
                total1=BCDToInt(id[3])*100+BCDToInt(id[4]);
                //设备子地址
                unit=BCDToInt(id[5]);
                // With building 0, the number from id[3..4] is split. Its bits above the low five
                // go under the 0xc0 marker in the third octet, and its low five bits share the
                // last octet with the sub-address.
                ip[1]=255;
                ip[2]=0xc0|((total1>>5)&0xff);
                ip[3]=((total1) & 0x1f)|((unit-1)<<5);
            }
        }
        else if (devtype == DEV_DOORSTATION || devtype == DEV_ELEVOTAR || devtype == DEV_CARD) {
            int floor = BCDToInt(id[1])*10+BCDToInt(id[2]);
            if (floor > 999) {
                return null;
            }
            int num = BCDToInt(id[3])*100+BCDToInt(id[4]);
            if (num < 1 || num > 32) {  //编号范围 1 ~ 32
                return null;
            }

            // These types leave the floor bits of the third octet at zero. They put number-1 in
            // bits 3..7 with a type mask 0..2 below it, e.g. elevator number 3 gives (2<<3)|1=17.
            int mask = 0;
            switch (devtype) {
                case DEV_DOORSTATION:
                    mask = 0;
                    break;
                case DEV_ELEVOTAR:
                    mask = 1;
                    break;
                case DEV_CARD:
                    mask = 2;
                    break;
                default:
                    return null;
            }
            ip[1] = (floor>>2)&0xff;
            ip[2] = ((floor) & 0x3)<<6;
            ip[3] = ((num-1) << 3) | mask;


        } else {
            int tmpDevNum = 0, tmpDevLogicNum = 0;
            //设备编号
            tmpDevNum = BCDToInt(id[1])*100+BCDToInt(id[2]);

            if (tmpDevNum < 1 || tmpDevNum > 32) {
                return null;
            }
            //设备逻辑区号
            switch (devtype) {
                case DEV_PC:             //0x11
                    tmpDevLogicNum = 0;
                    break;
                case DEV_GUARD:          //0x12 围墙机
                    tmpDevLogicNum = 1;
                    break;
                case DEV_PERIMETERGATE:  //0x13 卡口机
                    tmpDevLogicNum = 2;
                    break;
                case DEV_IPCAMERA:       //0x15 IP摄像机
                    tmpDevLogicNum = 3;
                    break;
                case DEV_CARD:           //0x14
                    tmpDevLogicNum = 4;
                    break;
                case DEV_GUARDUNIT:      //0x31 单元机
                    tmpDevLogicNum = 1;
                    break;
                default:
                    return null;
            }
            ip[1] = 0;
            ip[2] = tmpDevLogicNum;
            ip[3] = tmpDevNum;
        }
        return ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3];
    }

    //将指定的子系统地址 转换为 对应多播网段的地址，类型无效时为null
    public static String getMulticastIP(int mIPType, byte[] id) {
        // id[5] is read as a signed raw byte, not BCD, and only the network and unit scopes keep
        // it; id must hold at least six bytes for every scope.
        int multiId = id[5];
        switch (mIPType) {
            case NET_MULTICASTIP:
                break;

            case UNIT_MULTICAST_IP:
                // Example: building 1 (id[1]=0x00, id[2]=0x01) with id[5]=2 gives 2+512=514, i.e.
                // 238.0.2.2.
                multiId += (BCDToInt(id[1])*10+BCDToInt(id[2])-1)*2528+512;
                break;

            case INDOOR_MULTICASTIP:
                //楼栋号
                int floorid = BCDToInt(id[1])*10+BCDToInt(id[2]);
                if (floorid != 0) {
                    //楼层号
                    int floor = BCDToInt(id[3]);
                    if (floor < 1 || floor > 63) {
                        return null;
                    }
                    //单元号
                    int unit = BCDToInt(id[4]);
                    if (unit < 1 || unit > 32) {
                        return null;
                    }
                    multiId = (floorid - 1) * 2528 + 1024 + (floor - 1) * 32 + unit;
                } else {
                    multiId = 2584640 + (BCDToInt(id[3])*100+BCDToInt(id[4]));
                }
                break;

            default:
                return null;
        }
        // Only the low 24 bits of multiId are kept, as three octets after the fixed 238 prefix.
        return "238." + ((multiId >> 16) & 0xff) + "." + ((multiId >> 8) & 0xff) + "." + (multiId & 0xff);
    }
}
