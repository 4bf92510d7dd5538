package com.solmevik.syriDorKey.common.api.vo;

import java.io.Serializable;

/**
 * Base type of the answers a request listener is declared for.
 */
public class BaseVo implements Serializable {
}
