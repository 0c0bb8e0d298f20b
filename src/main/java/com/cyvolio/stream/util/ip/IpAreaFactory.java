/*
 * Supplies IpAreaApi instances from a process-wide IpAreaProvider and offers two static lookups
 * built on them. The class initializer reads the provider class name under IpAreaFactory.provider
 * in the factory-profile bundle. It installs an instance through setIpAreaProvider only when that
 * class implements IpAreaProvider. When no provider is set, newApi falls back to the MySQL-backed
 * default and keeps it. ipToAreaId and getIpInfo each ask newApi for an API on every call and
 * reject a null one.
 */
package com.cyvolio.stream.util.ip;

import com.cyvolio.common.ClassHelper;
import com.cyvolio.stream.factory.Factory;
import com.cyvolio.stream.util.ip.mysql.MySQLIpAreaProvider;

import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class IpAreaFactory implements Factory{

  private static final Logger logger = LoggerFactory
      .getLogger(IpAreaFactory.class);
  
  /**
   * Has no initializer, so it stays null until initProvider, setIpAreaProvider or the newApi
   * fallback assigns it.
   */
  private static IpAreaProvider ipAreaProvider;

  /**
   * 默认的provider {@link MySQLIpAreaProvider}
   */
  private static final IpAreaProvider DEFAULT_PROVIDER = new MySQLIpAreaProvider();
  
  static {
    // Runs after the logger and DEFAULT_PROVIDER are initialized, because both are declared above
    // this block.
    initProvider();
  }
  
  @SuppressWarnings("unchecked")
public static void initProvider(){
    
    // A missing bundle or key throws MissingResourceException, which is not caught; inside the
    // static block that fails class initialization.
    ResourceBundle bundle = ResourceBundle.getBundle(PROFILE_BUNDLE_NAME);
    String providerClassStr = bundle.getString("IpAreaFactory.provider");
    try {
      Class<?> providerClass = Class.forName(providerClassStr);
      boolean implementsInterface = ClassHelper.isImplementsInterface(providerClass, IpAreaProvider.class);
      logger.info("init profile: {}, provider class: {}, implements IpAreaProvider: {}" , PROFILE_BUNDLE_NAME, providerClass, implementsInterface);
      
      // A configured class that does not implement IpAreaProvider is logged and ignored, so newApi
      // later uses DEFAULT_PROVIDER.
      if (!implementsInterface) {
        return ;
      }
      Class<IpAreaProvider> ipAreaProviderClass = (Class<IpAreaProvider>) providerClass;
      // Reflective failures fall into the catch blocks below, which only log and leave the
      // provider as it was.
      IpAreaProvider ipAreaProvider = ipAreaProviderClass.newInstance();
      setIpAreaProvider(ipAreaProvider);
    } catch (ClassNotFoundException e) {
      logger.error("load profile: " + PROFILE_BUNDLE_NAME + " and class: " + providerClassStr + " not found! with exception: " + e.getMessage(), e);
    } catch (InstantiationException e) {
      logger.error("class: " + providerClassStr + " instantiation error with message: " + e.getMessage(), e);
    } catch (IllegalAccessException e) {
      logger.error("load profile: " + PROFILE_BUNDLE_NAME + " and class: " + providerClassStr + " caught IllegalAccessException! message: " + e.getMessage(), e);
    }
    
  }
  
  /**
   * 设置 ipAreaProvider
   * 
   * @param ipAreaProvider
   */
  public static void setIpAreaProvider(IpAreaProvider ipAreaProvider) {
    if (IpAreaFactory.ipAreaProvider != null) {
      logger.warn("setIpAreaProvider... reset provider: old provider = {}, new provider = {}", IpAreaFactory.ipAreaProvider, ipAreaProvider);
    }else{
      logger.info("setIpAreaProvider... set provider: {}", ipAreaProvider);
    }
    IpAreaFactory.ipAreaProvider = ipAreaProvider;
  }
  
  /**
   * 创建 IpAreaApi
   * 
   * @throws IllegalIpAreaProviderException 
   */
  public static IpAreaApi newApi() throws IllegalIpAreaProviderException{
    
    // The default is stored permanently on first use, so a later setIpAreaProvider call logs it as
    // a reset.
    if(ipAreaProvider==null){
      ipAreaProvider = DEFAULT_PROVIDER;
    }
    return ipAreaProvider.newIpAreaApi();
  }
  
  /**
   * 查询一个IP地址对应的AreaId
   * @param ip 点分十进制格式的ip地址
   * @return areaId
   * @throws IllegalIpAreaProviderException 
   */
  public static int ipToAreaId(String ip) throws IllegalIpAreaProviderException {
    
    IpAreaApi ipAreaApi = newApi();
    // A provider that returns null is reported as the checked exception rather than causing a
    // NullPointerException on the next line.
    if (ipAreaApi == null) {
      throw new IllegalIpAreaProviderException("ipAreaProvider products a null ipAreaApi!");
    }
    return ipAreaApi.ipToAreaId(ip);
  }
  
  /**
   * 查询一个IP地址对应的IP地址库信息
   * @param ip 点分十进制格式的ip地址
   * @throws IllegalIpAreaProviderException
   */
  public static IpAreaInfo getIpInfo(String ip) throws IllegalIpAreaProviderException{
    IpAreaApi ipAreaApi = newApi();
    if (ipAreaApi == null) {
      throw new IllegalIpAreaProviderException("ipAreaProvider products a null ipAreaApi!");
    }
    return ipAreaApi.getIpInfo(ip);
  }
  
  
  /**
   * Prints whether MySQLIpAreaProvider implements IpAreaProvider, then calls newApi twice; the
   * second call finds the provider already set and skips the fallback.
   */
  public static void main(String[] args) throws IllegalIpAreaProviderException {
    
    boolean implementsInterface = ClassHelper.isImplementsInterface(MySQLIpAreaProvider.class, IpAreaProvider.class);
    System.out.println(implementsInterface);
    newApi();
    newApi();
  }
}
