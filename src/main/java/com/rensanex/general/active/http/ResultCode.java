/*
 * Defines the fixed table of response codes the service reports, each pairing an int code with two
 * message texts: a primary one and an English one. Callers either hold a constant and read its
 * code and texts directly, or pass a bare int to the static getMessage lookup. That lookup scans
 * the constants in declaration order and picks the text in the language chosen by the
 * ActiveBusiness singleton's isInternationalMessage flag. The general entries reuse HTTP status
 * numbers, while the business entries use ten-digit numbers grouped by the block comments. Two
 * numbers appear on more than one constant, and the lookup resolves each to whichever constant is
 * declared first.
 */
package com.rensanex.general.active.http;

import com.rensanex.general.active.ActiveBusiness;

/**
 * Declaration order matters to getMessage(int, String), because that method returns the first
 * constant whose code matches; adding a constant with an existing number ahead of the current
 * holder changes which text that number yields.
 */
public enum ResultCode {


    /**
     * 通用状态码
     */
    SUCCESS(200,  "Request is successful","Request is successful"),
    /**
     * Codes 400 to 503 match the HTTP status numbers of the same meaning. Both text slots hold
     * English here, so the language flag changes the wording only for UNAUTHORIZED, FORBIDDEN,
     * HANDLER_NOT_FOUND and TOO_MANY_REQUESTS, whose two texts differ.
     */
    VALIDATE_FAILED(400, "Parameter validation failed","Parameter validation failed"),
    UNAUTHORIZED(401, "Token is Expired","Token has expired"),
    FORBIDDEN(403, "Forbidden access","No permission"),
    HANDLER_NOT_FOUND(404, "Handler not found","Operation failed"),
    TOO_MANY_REQUESTS(429,"Too Many Requests","Request limited"),
    FAILED(500, "Internal Server Error","Internal Server Error"),
    SERVICE_UNAVAILABLE(503, "Service Unavailable","Service Unavailable"),

    /**
     * device业务
     */
    DEVICE_OFFLINE(1002000001, "Device offline","Device offline"),
    /**
     * Device entries carry the same English text in both slots, so either language setting yields
     * identical messages.
     */
    DEVICE_COMMAND_ILLEGAL(1002000002, "Device command or value is illegal","Device command or value is illegal"),
    DEVICE_IS_EMPTY(1002000003, "Device is empty","Device is empty"),

    /**
     * 用户管理模块
     */
    CODE_OVERDUE(1007000001, "code码已过期","Code has expired"),
    /**
     * From the user-management block onward the first text is Chinese and the second English; with
     * the international flag off, callers of getMessage(int, String) receive the Chinese text.
     */
    PARAMETER_ERROR(1007000002, "参数错误","Parameter error"),
    EXCEL_EMPTY(1007000003,"excel内容为空","Excel content is empty"),
    MISS_INFO(1007000004,"缺少必要的信息","Missing required information"),
    CONTENT_EMPTY(1007000005, "文件内容为空" ,"File content is empty"),
    THIRD_PARTY_INTERFACE_ACCESS_EXCEPTION(1007000006,"第三方接口访问异常" ,"Third-party interface access exception"),
    ACCOUNT_PWD_EMPTY(1007001001, "账号或密码为空","Account or password is empty"),
    USER_NOT_EXIST(1007001002, "用户不存在","User does not exist"),
    USER_DISABLED(1007001003, "该用户已被禁用" ,"This user has been disabled"),
    PWD_ERROR(1007001004, "密码错误","Wrong Password"),
    OLD_PWD_ERROR(1007001005, "旧密码错误","Wrong Old password"),
    ROLE_NAME_EXIST(1007002001, "角色名字已存在","Role name already exists"),
    ROLE_BIND_USER(1007002002, "角色已绑定用户，无法删除","Role is bound to users, cannot be deleted"),
    ROLE_USED(1007002003, "角色名已被使用","Role name is already used"),
    USER_NOT_MENU_PERMISSION(1007002004, "用户没有该菜单的权限","User does not have permission for this menu"),
    ROLE_EXIST_ACCOUNT(1007002005, "角色下存在可用账号，不可禁用","There are active accounts under this role, cannot be disabled"),
    DATA_ERROR(1007003001, "数据错误","Data error"),
    ACCOUNT_EXIST(1007003002, "账号已存在","Account already exists"),
    PHONE_OR_EMAIL_EXIST(1007003003, "手机号或邮箱已存在","Phone number or email already exists"),

    /**
     * 物料模块
     */
    MATERIAL_IS_SHIPPED(1007004001, "当前物料已发料，不可删除","Current material has been shipped, cannot delete"),
    MATERIAL_NOT_EXIST(1007004002, "物料不存在","Material does not exist"),
    NOT_LINK_WORK_ORDER_LINE(1007004003, "该组件未关联生产线和工单编号","This component is not associated with production line and work order number"),
    MATERIAL_BATCH_AND_NO_EXIST(1007004004, "已存在同品号同批次的基础物料","Basic material with same product number and batch already exists"),

    /**
     * 型号管理模块
     */
    PRODUCT_TYPE_EXIST_NOT_ADD(1007005001, "该产品型号已存在,无法新增产品","Product model already exists, cannot add new product"),
    PRODUCT_LINK_DEVICE(1007005002, "产品有关联的设备，无法删除","Product has associated devices, cannot delete"),
    PRODUCT_TYPE_EXIST_NOT_EDIT(1007005003, "该产品型号已存在,无法修改产品","Product model already exists, cannot modify product"),

    /**
     * 设备管理模块
     */
    MAC_EXIST(1007006001, "该设备的mac已存在","MAC address of this device already exists"),
    DEVICE_NOT_EXIST(1007006002, "该设备不存在","Device does not exist"),
    SN_NOT_EXIST(1007006003, "该序列号不存在","Serial number does not exist"),

    /**
     * 工单管理模块
     */
    WORK_ORDER_EXIST(1007007001, "该工单编号已存在","Work order number already exists"),
    /**
     * The same number is reused by WORKORDER_NOT_EXITS further down; since lookups by number stop
     * at the first match, this constant's texts are the ones getMessage(int, String) returns for
     * 1007007002.
     */
    WORK_ORDER_NOT_EXIST(1007007002, "工单不存在","Work order does not exist"),
    WORK_ORDER_START(1007007003, "当前工单已启动","Current work order has started"),
    WORK_ORDER_END_NOT_DEL(1007007004, "当前工单状态为已结束","Current work order status is ended"),
    DEVICE_BIND_WORK_ORDER(1007007005, "有设备绑定该工单，不可删除","Some devices are bound to this work order, cannot delete"),
    WORK_ORDER_PRODUCTION(1007007006, "生产中的工单不可修改","Work orders in production cannot be modified"),
    WORK_ORDER_ABNORMALLY_END(1007007007, "异常终止的工单不可修改","Abnormally terminated work orders cannot be modified"),
    WORK_ORDER_END_NOT_EDIT(1007007008, "已结束的工单不可修改","Ended work orders cannot be modified"),

    /**
     * 线边入仓模块
     */
    SHELVE_NOT_EXIST_UNAVAILABLE(1007008001, "货架不存在或不可用","Shelf does not exist or is unavailable"),
    MATERIAL_NOT_QC(1007008002, "物料未质检","Material not quality checked"),
    MATERIAL_QUALITY_INSPECTION(1007008003, "物料质检不合格","Material quality inspection failed"),
    NO_DIFFERENT_BATCH_NOT_IN_STORAGE(1007008004, "同品号不同批次号的物料不能在同一货架入库","Materials with same product number but different batch numbers cannot be stored on the same shelf"),
    DEVICE_NOT_QC(1007008005, "整机未质检","Complete device not quality checked"),
    DEVICE_QUALITY_INSPECTION(1007008006, "整机质检不合格","Complete device quality inspection failed"),

    /**
     * 货架管理模块
     */
    SHELF_EXIST_DEVICE(1007009001, "该货架上存在设备，不可删除","Devices exist on this shelf, cannot delete"),
    SHELF_EXIST_MATERIAL(1007009002, "该货架上存在物料，不可删除","Materials exist on this shelf, cannot delete"),
    SHELF_NAME_EXIST(1007009003, "该货架名称已存在","Shelf name already exists"),
    SHELF_NOT_EXIST(1007009004, "货架不存在","Shelf does not exist"),
    
    /**
     * 生产线管理模块
     */
    LINE_NAME_EXIST(1007010001, "当前车间下该产线名称已存在","Production line name already exists in current workshop"),
    LINE_NOT_EXIST(1007010002, "生产线不存在","Production line does not exist"),
    LINE_LINK_WORK_ORDER(1007010003, "当前生产线有关联工单，不可删除","Current production line has associated work orders, cannot delete"),
    LINE_NOT_FREE(1007010004, "当前生产线为非空闲状态，不可停用","Current production line is not idle, cannot disable"),

    
    
    /**
     * 开工报工模块
     */
    WORK_ORDER_OPERATION(1007011001, "当前工单已投产","Current work order has started production"),
    PRODUCTION_QUANTITY_NOT_ZORE(1007011002, "生产数量不能为0","Production quantity cannot be zero"),
    LINE_STOP(1007011003, "产线已停用","Production line has been disabled"),
    NUMBER_DIFFERENT(1007011004, "当前产线分配的数量与生产总数量不一致","The quantity allocated to current production line is inconsistent with total production quantity"),
    NOT_FED_REPLACED(1007011005, "当前工单不可上料/换料","Current work order cannot feed/replacement materials"),
    SURPLUS_QUANTITY_NOT_ENOUGH(1007011006, "当前物料剩余数量不足","Current material remaining quantity is insufficient"),
    WORK_ORDER_NOT_OPERATION(1007011007, "当前工单未投产","Current work order has not started production"),
    LINE_HAS_WORK_ORDER_IN_PRODUCTION(1007011008, "当前产线有工单在生产中，不可切换其他工单","Current production line has work orders in production, cannot switch to other work orders"),
    MATERIAL_NOT_EXIST_IN_BILL(1007011009, "物料不在当前工单所属物料清单中","Material is not in the bill of materials for current work order"),

    /**
     * 激活码激活
     */
    APPLY_NUMBER_TOO_HIGH(1007012001, "申请数量过高，申请码出现重复，申请失败","Application quantity too high, application codes duplicate, application failed"),

    /**
     * 包装管理
     */
    BOX_NOT_EXIST(1007013001, "该外盒不存在","Outer box does not exist"),
    PART_BOX_DEL_ERROR(1007013002, "部分删除外盒失败","Partially deleting outer box failed"),
    CONTAINER_NOT_EXIST(1007013003, "该外箱不存在","Container does not exist"),
    PART_CONTAINER_DEL_ERROR(1007013004, "部分删除外箱失败","Partially deleting container failed"),
    /**
     * Packaging entries move from the 1007013 group to the 1007014 group here while staying under
     * the same block comment; every number in this block is distinct.
     */
    CONTAINER_USED(1007014001, "该外箱已被使用","Container has been used"),
    BOX_USED(1007014002, "该外盒已被使用","Outer box has been used"),
    BOX_NOT_PACK_DEVICE(1007014003, "该外盒未包装设备","Outer box has not packaged device"),
    BOX_BIND_CONTAINER(1007014004, "该外盒已绑定外箱","Outer box has been bound to container"),
    BOX_SHIPMENT(1007014005, "该外盒下的设备已出货","Device under outer box has been shipped"),
    DEVICE_OR_BOX_NOT_EXIST(1007014006, "该设备id(外盒id)不存在","Device ID (outer box ID) does not exist"),
    CONTAINER_SHIPMENT(1007014007, "该外箱下的设备已出货","Device under container has been shipped"),
    DEVICE_SHIPMENT(1007014008, "该设备已出货","Device has been shipped"),

    /**
     * 故障维修
     */
    IS_BASE_MATERIEL(1007015001, "该物料是基础物料，无法提报故障","This material is basic material, cannot report fault"),
    /**
     * The limit of three images exists only in the message text; nothing in this enum enforces it.
     */
    PICTURE_MORE_THAN(1007015002, "上传故障图片的数量不能超过3张","Number of uploaded fault images cannot exceed 3"),

    /**
     * 配置管理
     */
    PROFILE_ID_EXIST(1007016001, "该配置文件ID已存在","Configuration file ID already exists"),
    PROFILE_NAME_EXIST(1007016002, "该配置名称已存在","Configuration name already exists"),
    PROFILE_EXIST_RECORD(1007016003, "当前配置文件存在配置记录，不可删除","Current configuration file has configuration records, cannot delete"),
    PROFILE_NOT_EXIST(1007016004, "配置文件不存在","Configuration file does not exist"),
    PROFILE_NOT_USED(1007016005, "该配置文件已被禁用，无法修改","Configuration file has been disabled, cannot modify"),
    PROFILE_USED(1007016006, "该配置文件名称已被使用，无法修改","Configuration file name is already used, cannot modify"),
    IMPORT_PROFILE_NOT_EXIST(1007016007, "操作失败，该文件不存在","Operation failed, file does not exist"),
    IMPORT_PROFILE_USED(1007016008, "文件已被使用，不可删除","File has been used, cannot delete"),
    IMPORT_PROFILE_NOT_USE(1007016009, "该配置文件被禁用，无法下载","Configuration file is disabled, cannot download"),
    PROFILE_NOT_EXIST_DISABLE(1007016010, "配置文件不存在或已被禁用","Configuration file does not exist or has been disabled"),

    /**
     * 设备管理
     */
    REGISTER_HAZONE_NOT_USED(1007017001, "当前可用区不可用或已被禁用","Current availability zone is unavailable or has been disabled"),
    REGISTER_HAZONE_ERROR(1007017002, "可用区错误","Availability zone error"),
    DEVICE_ID_ERROR_OR_USE(1007017003, "设备id错误或已被使用，无法删除","Device ID error or already used, cannot delete"),

    /**
     * 可用区模块
     */
    REGISTER_HAZONE_ID_EXIST(1007018001, "该可用区ID已存在","Availability zone ID already exists"),
    REGISTER_HAZONE_NAME_EXIST(1007018002, "可用区名称已存在","Availability zone name already exists"),
    HAZONE_HAS_DEVICE_REGISTER(1007018003, "当前可用区已有设备注册","Current availability zone already has device registrations, cannot delete"),
    HAZONE_HAS_IMPORT_DATA(1007018004, "当前可用区存在离线导入数据，不可删除","Current availability zone has offline import data, cannot delete"),
    REGISTER_HAZONE_ID_IS_NULL(1007018005, "可用区id为空","Availability zone ID is null"),

    /**
     * 证书模块
     */
    CERT_PASSWORD_ERROR(1007019001, "证书解析出错，请确认密码是否正确","Certificate parsing error, please confirm if password is correct"),
    NOT_FIND_CERT(1007019002, "找不到该证书","Cannot find certificate"),
    CERT_NOT_USED_NOT_DOWNLOAD(1007019003, "下载失败，证书被禁用","Download failed, certificate is disabled"),
    CERT_USED(1007019004, "证书已被使用，无法删除","Certificate has been used, cannot delete"),

    /**
     * 激活模块
     */
    PRODUCT_TYPE_OR_CERT_NOT_EXIST(1007020001, "产品型号不存在或找不到证书","Product type does not exist or cannot find certificate"),
    CHECK_GET_DEVICE_ID(1007020002, "激活失败，请检查是否获取到deviceid","Activation failed, please check if device ID was obtained"),
    DEVICE_ID_NOT_EXIST(1007020003, "激活失败，该deviceid在数据库中不存在","Activation failed, device ID does not exist in database"),
    NOT_GET_PRIVATE_KEY(1007020004, "获取不到私钥","Cannot obtain private key"),
    CERT_NOT_USED_NOT_ACTIVATE(1007020005, "激活失败，证书被禁用","Activation failed, certificate is disabled"),

    /**
     * 云端可用区模块
     */
    CLOUD_HA_ZONE_NOT_EXIST_OR_DISABLE(1007021001, "可用区不存在或已被禁用","Availability zone does not exist or has been disabled"),
    REQUEST_AUTH_URL_FAIL(1007021002, "请求授权URL失败","Request authorization URL failed"),
    /**
     * These texts repeat those of the REGISTER_HAZONE entries, but the numbers differ, so a
     * numeric lookup still tells the two sets apart.
     */
    CLOUD_HAZONE_ID_EXIST(1007022001, "可用区ID已存在","Availability zone ID already exists"),
    CLOUD_HAZONE_NAME_EXIST(1007022002, "可用区名称已存在","Availability zone name already exists"),
    CLOUD_HAZONE_NOT_EXIST(1007022003, "可用区不存在","Availability zone does not exist"),
    HAZONE_HAS_LICENSE_FILE(1007022004, "当前可用区离线模式存在license文件，不可删除","Current availability zone has license files in offline mode, cannot delete"),
    CLOUD_HAZONE_ID_IS_NULL(1007022005, "可用区id为空","Availability zone ID is null"),

    /**
     * license模块
     */
    MAC_PART_REPEAT(1007023001, "该mac地址段与数据库中的mac地址段有重合，无法导入license","This MAC address segment overlaps with MAC address segments in database, cannot import license"),
    END_NOT_LESS_THAN_START(1007023002, "结束mac不能小于等于起始mac","End MAC cannot be less than or equal to start MAC"),
    LICENSE_NOT_FIND(1007023003, "license不存在","License does not exist"),
    LICENSE_USED(1007023004, "人脸识别license已被使用，无法删除","Face recognition license has been used, cannot delete"),

    /**
     * 导出模块
     */
    MATERIAL_LIST_NOT_DATA(1007024001, "物料列表无数据","No data in material list"),
    WORK_ORDER_LIST_NOT_DATA(1007024002, "工单列表无数据","No data in work order list"),
    DEVICE_LIST_NOT_DATA(1007024003, "设备列表无数据","No data in device list"),
    PRODUCT_LIST_NOT_DATA(1007024004, "产品列表无数据","No data in product list"),
    FEED_RECORD_LIST_NOT_DATA(1007024005, "发料记录列表无数据","No data in feeding record list"),
    GOODS_SHELVE_LIST_NOT_DATA(1007024006, "货架列表无数据","No data in shelf list"),
    PACK_LIST_NOT_DATA(1007024007, "包装记录列表无数据","No data in packaging record list"),
    SHIPMENT_LIST_NOT_DATA(1007024008, "出货记录列表无数据","No data in shipment record list"),
    HALF_REPAIR_RECORD_LIST_NOT_DATA(1007024009, "半成品维修记录列表无数据","No data in semi-finished repair record list"),
    REPAIR_RECORD_LIST_NOT_DATA(1007024010, "成品维修记录列表无数据","No data in finished product repair record list"),
    PROFILE_RECORD_LIST_NOT_DATA(1007024011, "配置记录列表无数据","No data in configuration record list"),
    HAZONE_DEVICE_REGISTR_LIST_NOT_DATA(1007024012, "可用区下的设备注册记录列表无数据","No data in device registration records under availability zone"),
    DEVICE_REGISTR_RECORD_LIST_NOT_DATA(1007024013, "设备注册记录列表无数据","No data in device registration record list"),
    DEVICE_ACTIVAT_RECORD_LIST_NOT_DATA(1007024014, "设备激活记录列表无数据","No data in device activation record list"),
    CLOUD_INTERCOM_AUTHORIZ_RECORD_LIST_NOT_DATA(1007024015, "云对讲授权记录列表无数据","No data in cloud intercom authorization record list"),
    FACE_AUTHORIZ_RECORD_LIST_NOT_DATA(1007024016, "人脸识别授权记录列表无数据","No data in face recognition authorization record list"),

    /**
     * 激活码激活
     */
    WORKORDER_NOT_EXITS(1007007002, "工单不存在","Work order does not exist"),
    /**
     * WORKORDER_NOT_EXITS just above shares 1007007002 with WORK_ORDER_NOT_EXIST; holding the
     * constant itself gives its own texts, but a lookup by number returns the earlier entry's
     * texts.
     */
    ACTIVATE_CODE_NOT_EXIST(1007025001, "激活码不存在","Activation code does not exist"),
    WORKORDER_NOT_MATCH(1007025002, "工单信息不匹配","Work order information does not match"),
    CODE_INVALID(1007025003, "无效激活码","Invalid activation code"),
    CODE_EXPIRED(1007025004, "激活码已过期","Activation code has expired"),
    CODE_NUM_RUN_OUT(1007025005, "激活次数已用完","Activation attempts have been exhausted"),
    /**
     * This shares 1007025005 with CODE_NUM_RUN_OUT, so getMessage(1007025005, ...) yields the
     * exhausted-attempts text, never the illegal-MAC text; only code that holds this constant sees
     * its own message.
     */
    CODE_DEVICE_MAC_ILLEGAL(1007025005, "非法mac!","Illegal MAC!"),
    CODE_DEVICE_ACTIVATED(1007025006, "设备已激活过，请勿重复激活!","Device already activated, please do not activate repeatedly!"),
    /**
     * Same texts as CODE_DEVICE_ACTIVATED but a separate number, so a caller can distinguish the
     * two by code while showing the user the same message.
     */
    CODE_DEVICE_ACTIVATED2(1007925006, "设备已激活过，请勿重复激活!","Device already activated, please do not activate repeatedly!");

    /**
     * Numeric identifier returned by getCode and matched by the static lookup; it is not unique
     * across constants.
     */
    private final int code;
    /**
     * Primary text, Chinese for the business entries, returned by the static lookup when the
     * international flag is off.
     */
    private final String message;
    /**
     * English text, returned by the static lookup when isInternationalMessage() is true.
     */
    private final String messageEu;

    /**
     * Enum constructors are implicitly private, so these three values are fixed for each declared
     * constant; nothing here checks that a code is unique or that a text is non-null.
     */
    ResultCode(int code, String message,String messageEu) {
        this.code = code;
        this.message = message;
        this.messageEu = messageEu;
    }
    public int getCode() {
        return code;
    }

    /**
     * Instance getter that returns the primary text whatever the language flag says; only the
     * static overload below consults the flag.
     */
    public String getMessage() {
        return message;
    }
    /**
     * Returns the English text unconditionally, for callers that pick the language themselves.
     */
    public String getMessageEu() {
        return messageEu;
    }

    /**
     * 根据错误代码返回错误消息
     * @param targetCode 枚举类中的错误代码
     * @param defaultMessage 默认返回
     */
    public static String getMessage(int targetCode, String defaultMessage) {
        // Linear scan over values(), which returns a fresh copy of the constants in declaration
        // order on each call. Each lookup therefore costs one array copy plus up to one comparison
        // per constant. Example: targetCode 1007025005 matches CODE_NUM_RUN_OUT before
        // CODE_DEVICE_MAC_ILLEGAL and returns its text.
        for (ResultCode code : ResultCode.values()) {
            if (code.code == targetCode) {
                // The flag is read from the singleton on each matching call rather than cached
                // here. For targetCode 1007001004 (PWD_ERROR), the flag off gives the Chinese text
                // and the flag on gives "Wrong Password".
                return ActiveBusiness.getInstance().isInternationalMessage() ?code.getMessageEu(): code.getMessage();
            }
        }
        // Reached when no constant carries targetCode, for example 0 or 999; the caller's default
        // comes back unchanged, including null.
        return defaultMessage;
    }
}
