package com.ralvalor.ckms.common;

/**
 * 1. Command 类作为View的指令接口;
 * 2. 定义的Command均为View可接受的具体指令，其中的内容应为View所处理的具体事件,而非请求事件;
 */
public interface Command {
}
