/* Stand-in for the Eyou SDK (com.eyougame.*), a vendor SDK that no registry here serves: only what this module calls. */
package com.eyougame.gp.model;

public class PayParam {
    public String serverId;
    public String roleid;
    public String sdkuid;
    public String product;
    public String amount;
    public String cpOrderId;
    public String googleSku;
    public String ctext;
    public String cpNotifyUrl;
}
