/*
 * Five input modes a handwriting view can be set to.
 */
package app;

public enum InputState
{
    Hcr, Pinyin, Idle, LeftSlip, PrePinyin;
}
