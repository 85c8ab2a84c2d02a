/*
 * Row of the cached-response table, with one column per public field.
 */
package com.huawei.hrandroidbase.db;

import com.huawei.hrandroidbase.db.annotation.Column;
import com.huawei.hrandroidbase.db.annotation.Table;

@Table(name = "IcaDbEntity")
public class IcaDbEntity {
    /**
     * requestIndex is stored in the id column, and IcaDbService sets it to userId:uri.
     */
    @Column(name = "id", isId = true)
    public
    String requestIndex;
    @Column(name = "curUserAccountId")
    public
    String curUserAccountId;
    @Column(name = "interfaceName")
    public
    String interfaceName;
    @Column(name = "jsonStr")
    public
    String jsonStr;
    @Column(name = "PGid")
    public
    String PGid;
}
