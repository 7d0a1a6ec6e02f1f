/*
 * Holds the list of service endpoints as a bucket of ServiceMessagesBean entries. Each entry
 * carries a host, two port numbers, a TLS flag, a service form number, credentials and a download
 * address. All fields are plain mutable properties without validation. toString on the bucket
 * prints every entry through the entry's own toString.
 */
package com.rensanex.devicecenter.bean;

import java.util.List;

public class BucketBean {

    /**
     * Null until set, in which case toString prints serviceMessages=null and callers iterating it
     * must check first.
     */
    private List<ServiceMessagesBean> serviceMessages;

    public List<ServiceMessagesBean> getServiceMessages() {
        return serviceMessages;
    }

    public void setServiceMessages(List<ServiceMessagesBean> serviceMessages) {
        this.serviceMessages = serviceMessages;
    }

    public static class ServiceMessagesBean {
        private String hostName;
        /**
         * Both port numbers are kept side by side and nothing in this class links the tls flag to
         * either one; an unset port reads 0.
         */
        private int port;
        private int tlsPort;
        private boolean tls;
        /**
         * An int with no meaning fixed in this class; it reads 0 when never set.
         */
        private int serviceForm;
        private String username;
        private String password;
        private String sslDownloadUrl;

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getTlsPort() {
            return tlsPort;
        }

        public void setTlsPort(int tlsPort) {
            this.tlsPort = tlsPort;
        }

        public boolean isTls() {
            return tls;
        }

        public void setTls(boolean tls) {
            this.tls = tls;
        }

        public int getServiceForm() {
            return serviceForm;
        }

        public void setServiceForm(int serviceForm) {
            this.serviceForm = serviceForm;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getSslDownloadUrl() {
            return sslDownloadUrl;
        }

        public void setSslDownloadUrl(String sslDownloadUrl) {
            this.sslDownloadUrl = sslDownloadUrl;
        }

        @Override
        public String toString() {
            return "ServiceMessagesBean{hostName=" + hostName + ", port=" + port + ", tlsPort=" + tlsPort + ", tls=" + tls + ", serviceForm=" + serviceForm + ", username=" + username + ", password=" + password + ", sslDownloadUrl=" + sslDownloadUrl + "}";
        }
    }

    @Override
    public String toString() {
        // List.toString calls each element's toString, so the output nests every
        // ServiceMessagesBean, or prints null when the list is unset.
        return "BucketBean{serviceMessages=" + serviceMessages + "}";
    }
}
