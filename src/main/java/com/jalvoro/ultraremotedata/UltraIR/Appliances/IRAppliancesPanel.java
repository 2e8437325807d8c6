/*
 * Represents a remote control panel whose buttons are stored in the record's t_panel_key map,
 * keyed by name, and edited in memory as a list of IRModelButton objects. The list is built lazily
 * from the map the first time it is read, and it is written back into the map just before insert
 * or update. newIIRModelButton works as a get-or-create call, and setLocalIRModelButton keeps at
 * most one button for each name. Static helpers list every panel and create panels that are not
 * saved until insert is called.
 */
package com.jalvoro.ultraremotedata.UltraIR.Appliances;

import com.jalvoro.ultraremotedata.DataClass.Base.UltraBasePanel;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.PersistObject;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRModelButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRAppliancesPanel extends PersistObject implements IIRAppliancesPanel {

    public static final UltraEnumTable IR_TABLE_NAME=UltraEnumTable.ULTRA_TABLE_BASE_PANEL;

    /**
     * Backing record; it holds the panel name and the key map that gets persisted.
     */
    private UltraBasePanel ultraBasePanel;
    /**
     * In-memory buttons; null until they are loaded from the record or the first button is added.
     */
    private List<IRModelButton> irModelButtonList;

    public IRAppliancesPanel(String name){
        this.uuid=generateUuid(this,name);
        this.name=name;
        ultraBasePanel=new UltraBasePanel();
        ultraBasePanel.panel_name=name;
    }

    /**
     * Unlike the other constructors, this one does not assign uuid.
     */
    public IRAppliancesPanel(UltraBasePanel basePanel){
        this.name=basePanel.panel_name;
        this.ultraBasePanel=basePanel;
    }

    public IRAppliancesPanel(Object uuid,UltraBasePanel ultraBasePanel){
        this.uuid=uuid;
        this.ultraBasePanel=ultraBasePanel;
        this.name=this.ultraBasePanel.panel_name;
    }
    /**
     * 获取面板上的所有的按键
     * @return  按键的实例列表
     */
    public List<IRModelButton> getIRModelButtonList() {
        // The list can still be null after this call if the record has no key map and no button
        // has been added.
        initIRModelButtonList(this.ultraBasePanel);
        return irModelButtonList;
    }

    @Override
    public List<IIRModelButton> getIIRModelButtonList() {
        // Returns null or a new list holding the same button objects, so changes to the list
        // itself do not reach the panel.
        initIRModelButtonList(this.ultraBasePanel);
        ArrayList<IIRModelButton> iirModelButtonList=null;
        if(irModelButtonList!=null){
            iirModelButtonList=new ArrayList<>();
            for(IRModelButton button:irModelButtonList){
                iirModelButtonList.add(button);
            }
        }
        return iirModelButtonList;
    }

    public UltraBasePanel getUltraBasePanel() {
        return ultraBasePanel;
    }

    @Override
    public void setName(String name) {
        // Keeps the record's panel_name and the inherited name equal.
        this.ultraBasePanel.panel_name=name;
        super.setName(name);
    }

    /**
     * 创建一个按键对象
     * @param keyType   按键名
     * @return  按键对象
     */
    public IRModelButton newIRModelButton(String keyType){
        return new IRModelButton(keyType);
    }

    /**
     * Get-or-create by name: calling it twice with the same key type returns the same object and
     * leaves a single list entry.
     */
    public IIRModelButton newIIRModelButton(String keyType){
        IRModelButton localIRModelButton=getLocalIRModelButton(keyType);
        if(localIRModelButton==null){
            localIRModelButton=newIRModelButton(keyType);
            setLocalIRModelButton(localIRModelButton);
        }
        return localIRModelButton;
    }

    /**
     * 根据按键名，获取某一个已经设置过的按键数据
     * @param keyType   按键名
     * @return  该按键对象；不存在时为null
     */
    public IIRModelButton getIIRModelButton(String keyType) {
        // Searches only the in-memory list and does not load from the record first, so before the
        // first read it can return null for a key that is stored.
        return getLocalIRModelButton(keyType);
    }

    @Override
    public IIRModelButton getIIRModelButton(Object uuid) {
        return null;
    }

    @Override
    public boolean addIIRModelButton(IIRModelButton iirModelButton) {
        return false;
    }

    @Override
    public void deleteIIRModelButton(IIRModelButton iirModelButton) {

    }

    @Override
    public void deleteAllIIRModelButto() {

    }

    /**
     * 将按键写入面板数据后插入数据库
     */
    public int insert() {
        // The buttons are copied into the record first, so the stored row reflects every in-memory
        // change.
        irButton2UltraBasePanel();
        return super.insert();
    }

    /**
     * 将按键写入面板数据后更新数据库
     */
    public int update() {
        irButton2UltraBasePanel();
        return super.update();
    }

    /**
     * Builds the buttons once from the record's keys, the reverse of irButton2UltraBasePanel.
     */
    private void initIRModelButtonList(UltraBasePanel ultraBasePanel) {
        // Runs only while the list is null, so once any button exists in memory the record's keys
        // are not loaded again. Each map key becomes a button name, and its key_icon becomes the
        // button's icon.
        if (irModelButtonList == null && ultraBasePanel != null && ultraBasePanel.t_panel_key != null) {
            for (Map.Entry<String, UltraBasePanel.UltraBasePanelKey> entry : ultraBasePanel.t_panel_key.entrySet()) {
                newIIRModelButton(entry.getKey()).setIconName(entry.getValue().key_icon);
            }
        }
    }

    private void setIRModelButtonList(List<PersistObject> persistObjectList){
        // Replaces the contents in place; each element must be an IRModelButton or the cast
        // throws.
        if(this.irModelButtonList==null){
            this.irModelButtonList=new ArrayList<>();
        }else{
            this.irModelButtonList.clear();
        }
        if(persistObjectList!=null){
            for(PersistObject persistObject:persistObjectList){
                this.irModelButtonList.add((IRModelButton)persistObject);
            }
        }
    }

    private IRModelButton getLocalIRModelButton(String keyType) {
        if(irModelButtonList!=null){
            for(IRModelButton button:irModelButtonList){
                if(button.getName().equals(keyType))
                    return button;
            }
        }

        return null;
    }

    private void setLocalIRModelButton(IRModelButton irButton){
        if(irModelButtonList==null){
            irModelButtonList=new ArrayList<>();
        }

        // Any earlier button with the same name is removed before the new one is appended, so
        // names stay unique and a replaced button moves to the end.
        for(int i=0;i<irModelButtonList.size();i++){
            IRModelButton button=irModelButtonList.get(i);
            if(button.getName().equals(irButton.getName())){
                irModelButtonList.remove(i);
                break;
            }
        }

        irModelButtonList.add(irButton);
    }

    private void irButton2UltraBasePanel(){
        // Loading first means a panel whose buttons were never read does not lose its stored keys
        // when the map is cleared below.
        initIRModelButtonList(ultraBasePanel);
        // The map is rebuilt from scratch, so keys with no matching button in memory are dropped.
        ultraBasePanel.clearPanelKey();

        if(irModelButtonList!=null){
            for(IRModelButton button:irModelButtonList){
                UltraBasePanel.UltraBasePanelKey panelKey=new UltraBasePanel.UltraBasePanelKey();
                // Map entries are keyed by getKeyName, while in-memory lookups match on getName;
                // each written key is marked valid with 1.
                panelKey.key_name=button.getKeyName();
                panelKey.key_icon=button.getIconName();
                panelKey.is_valid=1;
                ultraBasePanel.putPanelKey(panelKey.key_name,panelKey);
            }
        }
    }

    /**
     * 检测面板数据是否有更新
     * @return  true表示有面板数据更新;false表示没有面板数据更新
     */
    public boolean checkIsExistUpdateData(){
        // The only filter here is the panel table.
        Map<String,Object> queryMap=new HashMap<>();
        queryMap.put("ENUM_TABLE",IR_TABLE_NAME);
        return checkIsExistUpdateData(queryMap);
    }

    /**
     * 查询所有的面板
     * @param callBack  查询回调接口
     * @return 错误输出
     */
    public static int queryIRAppliancesPanelList(IPersistDataCallBack callBack){
        Map<String,Object> queryMap=new HashMap<>();
        queryMap.put("ENUM_TABLE",IR_TABLE_NAME);
        // No filter other than the table, so every panel record is returned through the callback.
        return selectStatic(null,queryMap,callBack);
    }

    /**
     * 创建一个指定面板名字的面板对象
     * 通过该方法创建的实际并没有真正保存到数据库中
     * @param name      面板名
     * @return  面板对象
     */
    public static IRAppliancesPanel newIRAppliancesPanel(String name){
        return new IRAppliancesPanel(name);
    }

    /**
     * 创建一个指定面板名字的面板接口对象
     * 通过该方法创建的实际并没有真正保存到数据库中
     * @param name      面板名
     * @return  面板对象
     */
    public static IIRAppliancesPanel newIIRAppliancesPanel(String name){
        return newIRAppliancesPanel(name);
    }
}
