// Stand-in for the VoIP SDK's engine notification. type: 0 client (log-in), 1 call, 2 message,
// 3 account, 5 push; cookie is the operation id of the request it answers.
package com.zenrimex.cloud;

public class JCNotify {

    public static final int CLIENT = 0;
    public static final int CALL = 1;
    public static final int MESSAGE = 2;
    public static final int ACCOUNT = 3;
    public static final int PUSH = 5;

    public int type;
    public int cookie;
    public Client clientNotify;
    public Call callNotify;
    public Message messageNotify;
    public Account accountNotify;
    public Push pushNotify;

    /**
     * type 0 logged in, 1 log-in failed, 2 logged out
     */
    public static class Client {
        public int type;
        public int reason;
    }

    /**
     * type 0 incoming, 1 alerting (ringing at the other side), 2 talking, 3 ended by the other side
     */
    public static class Call {
        public int type;
        public int callId;
        public String userId;
        public String serverCallId;
        public int reason;
    }

    /**
     * type 4 received
     */
    public static class Message {
        public int type;
        public Recv recvMessage;

        public static class Recv {
            public String userId;
            public String messageContent;
        }
    }

    /**
     * type 1 status updated, 2 update failed
     */
    public static class Account {
        public int type;
        public UpdateStatusResult updateStatusResult;

        public static class UpdateStatusResult {
            public int flag;
        }
    }

    /**
     * type 0 checked in, 1 check-in failed, 2 token updated, 3 update failed
     */
    public static class Push {
        public int type;
        public Update update;

        public static class Update {
            public String stub;
            public int reason;
        }
    }
}
