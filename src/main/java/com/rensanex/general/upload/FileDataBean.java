/*
 * Built once through Builder. The file's serial number, type, length, pack count and data are
 * fixed after build, while the pack number, offset and pack length have setters, so one bean can
 * be stepped through the file pack by pack.
 */
package com.rensanex.general.upload;

/**
 * A file sent or received in 1024-byte packs: serial number, type, length, pack count, and the
 * pack in flight (number, offset into data, length).
 */
public class FileDataBean {
    private int fileSerialNO;
    private int fileType;
    private int fileLen;
    private int totalPack;
    private int currentPackNO;
    private int offset;
    private int packLen;
    private byte[] data;

    /**
     * Takes the builder's values; data is the builder's array itself, not a copy.
     */
    private FileDataBean(Builder builder) {
        this.fileSerialNO = builder.fileSerialNO;
        this.fileType = builder.fileType;
        this.fileLen = builder.fileLen;
        this.totalPack = builder.totalPack;
        this.currentPackNO = builder.currentPackNO;
        this.offset = builder.offset;
        this.packLen = builder.packLen;
        this.data = builder.data;
    }

    public int getFileSerialNO() {
        return fileSerialNO;
    }

    public int getFileType() {
        return fileType;
    }

    public int getFileLen() {
        return fileLen;
    }

    /**
     * As given to the builder, not computed from fileLen: a 2500-byte file in 1024-byte packs
     * needs 3, and the caller must supply that count.
     */
    public int getTotalPack() {
        return totalPack;
    }

    public int getCurrentPackNO() {
        return currentPackNO;
    }

    public void setCurrentPackNO(int currentPackNO) {
        this.currentPackNO = currentPackNO;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPackLen() {
        return packLen;
    }

    public void setPackLen(int packLen) {
        this.packLen = packLen;
    }

    /**
     * Returns the stored array, so writes through it change the bean's data.
     */
    public byte[] getData() {
        return data;
    }

    public static class Builder {
        private int fileSerialNO;
        private int fileType;
        private int fileLen;
        private int totalPack;
        /**
         * Pack numbers start at 1 unless set.
         */
        private int currentPackNO = 1;
        /**
         * The builder has no setter for this, so every built bean starts at offset 0 and moves
         * only through setOffset.
         */
        private int offset;
        private int packLen;
        private byte[] data;

        public Builder setFileSerialNO(int fileSerialNO) {
            this.fileSerialNO = fileSerialNO;
            return this;
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setFileLen(int fileLen) {
            this.fileLen = fileLen;
            return this;
        }

        public Builder setTotalPack(int totalPack) {
            this.totalPack = totalPack;
            return this;
        }

        public Builder setCurrentPackNO(int currentPackNO) {
            this.currentPackNO = currentPackNO;
            return this;
        }

        public Builder setPackLen(int packLen) {
            this.packLen = packLen;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public FileDataBean build() {
            return new FileDataBean(this);
        }
    }
}
