/*
 * Models the cloud RTSP service configuration and builds it from the platform's two-element JSON
 * array: a list of server endpoints followed by an authentication block. serialToParameter parses
 * the outer array loosely, then uses Gson to bind each element to its typed class. Each
 * ServerEndpoint keeps its ports and protocols as JSON text. parsePorts and parseProtocols decode
 * that text only when called, into a Ports object and a list of strings. Auth holds an AuthMethod
 * for basic and one for digest credentials, next to an authType string.
 */
package com.rensanex.h.bc_iothub.service.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @Description: 云端RTSP服务配置
 **/
public class RtspConfigParam {
    private List<ServerEndpoint> serverEndpoints;
    private RtspConfigParam.Auth auth;

    public List<ServerEndpoint> getServerEndpoints() {
        return serverEndpoints;
    }

    public void setServerEndpoints(List<ServerEndpoint> serverEndpoints) {
        this.serverEndpoints = serverEndpoints;
    }

    public RtspConfigParam.Auth getAuth() {
        return auth;
    }

    public void setAuth(RtspConfigParam.Auth auth) {
        this.auth = auth;
    }

    @Override
    public String toString() {
        return "RtspConfigParam{" +
                "serverEndpoints=" + serverEndpoints +
                ", auth=" + auth +
                '}';
    }

    /**
     * Element 0 becomes the endpoint list and element 1 becomes the Auth. For example,
     * [[{"domain":"d","ports":"{\"rtsp\":554}","protocols":"[\"tcp\"]"}],{"authType":"basic","basic":{"username":"u"}}]
     * yields one endpoint and an Auth with only basic set. An array with fewer than two elements
     * throws IndexOutOfBoundsException.
     */
    public static RtspConfigParam serialToParameter(String params) {
        Gson gson = new Gson();
        // The first parse keeps each element as a generic map or list, because the two elements
        // have different types and cannot be bound in one step.
        Type type = new TypeToken<List<Object>>(){}.getType();
        List<Object> list = gson.fromJson(params, type);

        Type endpointListType = new TypeToken<List<ServerEndpoint>>(){}.getType();
        // Writing the element back to JSON and parsing it again binds the generic structure to the
        // typed class, including the nested endpoint fields.
        List<ServerEndpoint> serverEndpoints = gson.fromJson(gson.toJson(list.get(0)), endpointListType);
        RtspConfigParam.Auth auth = gson.fromJson(gson.toJson(list.get(1)), Auth.class);
        RtspConfigParam rtspConfigParam = new RtspConfigParam();
        rtspConfigParam.setServerEndpoints(serverEndpoints);
        rtspConfigParam.setAuth(auth);
        return rtspConfigParam;
    }

    public static class ServerEndpoint {
        private String domain;
        /**
         * JSON 字符串形式的端口配置
         */
        private String ports;
        /**
         * Also JSON text, expected to be an array of strings, which parseProtocols decodes.
         */
        private String protocols;

        /**
         * 将 JSON 字符串解析为 Ports
         */
        public RtspConfigParam.Ports parsePorts() {
            Gson gson = new Gson();
            // Returns null when ports is null. Through @SerializedName, the keys rtsp and rtsps
            // fill rtspPort and rtspsPort, and a missing key leaves its port at 0.
            return gson.fromJson(ports, RtspConfigParam.Ports.class);
        }
        /**
         * 将 JSON 字符串拆解为 List
         */
        public List<String> parseProtocols() {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<String>>(){}.getType();
            // Returns null when protocols is null. Text that is not a JSON array makes Gson throw
            // a JsonSyntaxException.
            return gson.fromJson(protocols, listType);
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getPorts() {
            return ports;
        }

        public void setPorts(String ports) {
            this.ports = ports;
        }

        public String getProtocols() {
            return protocols;
        }

        public void setProtocols(String protocols) {
            this.protocols = protocols;
        }

        @Override
        public String toString() {
            return "ServerEndpoints{" +
                    "domain='" + domain + '\'' +
                    ", ports='" + ports + '\'' +
                    ", protocols='" + protocols + '\'' +
                    '}';
        }
    }

    public static class Ports {
        @SerializedName("rtsp")
        private int rtspPort;
        @SerializedName("rtsps")
        private int rtspsPort;

        public int getRtspPort() {
            return rtspPort;
        }

        public void setRtspPort(int rtspPort) {
            this.rtspPort = rtspPort;
        }

        public int getRtspsPort() {
            return rtspsPort;
        }

        public void setRtspsPort(int rtspsPort) {
            this.rtspsPort = rtspsPort;
        }

        /**
         * Gson builds Ports in parsePorts without running this constructor, because the class has
         * no no-argument constructor. Only direct callers go through it.
         */
        public Ports(int rtspPort, int rtspsPort) {
            this.rtspPort = rtspPort;
            this.rtspsPort = rtspsPort;
        }

        @Override
        public String toString() {
            return "Ports{" +
                    "rtspPort=" + rtspPort +
                    ", rtspsPort=" + rtspsPort +
                    '}';
        }
    }
    /**
     * Both basic and digest may be filled. Nothing here chooses between them, and authType is
     * carried as plain text.
     */
    public static class Auth {
        private String authType;
        private RtspConfigParam.AuthMethod basic;
        private RtspConfigParam.AuthMethod digest;

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public RtspConfigParam.AuthMethod getBasic() {
            return basic;
        }

        public void setBasic(RtspConfigParam.AuthMethod basic) {
            this.basic = basic;
        }

        public RtspConfigParam.AuthMethod getDigest() {
            return digest;
        }

        public void setDigest(RtspConfigParam.AuthMethod digest) {
            this.digest = digest;
        }

        @Override
        public String toString() {
            return "Auth{" +
                    "basic=" + basic +
                    ", digest=" + digest +
                    '}';
        }
    }
    public static class AuthMethod {
        private String username;
        private String password;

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

        @Override
        public String toString() {
            return "AuthMethod{" +
                    "username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    '}';
        }
    }
}
