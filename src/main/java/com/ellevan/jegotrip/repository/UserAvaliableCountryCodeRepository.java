/*
 * A singleton for the country codes the current user may dial, backed by memory and a JSON cache
 * file. The getter loads lazily, but when the file exists and yields no content it requests fresh
 * codes through VolleyUtils and returns an empty response. isOnlyMainland and isAllowCall both
 * read through that getter and apply their rules to the code list.
 */
package com.ellevan.jegotrip.repository;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetUserAvaliableCountryCodeResponse;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

/**
 * 用户可用的国家和地区代码信息仓库
 *
 */
public class UserAvaliableCountryCodeRepository
{
	/**
	 * Holder is public, but its field is private, so only instance() can reach the shared
	 * repository.
	 */
	public static class Holder
	{
		private static UserAvaliableCountryCodeRepository repository = new UserAvaliableCountryCodeRepository();
	}

	public static UserAvaliableCountryCodeRepository instance()
	{
		return Holder.repository;
	}

	private GetUserAvaliableCountryCodeResponse mCountryCodeResponse;

	// 读取可用的国家代码信息
	public GetUserAvaliableCountryCodeResponse getCountryCodeResponse()
	{
		try
		{
			if (mCountryCodeResponse == null && FileUtils.isFile(getAvaliableCountryCodeListCacheFilePath()))
			{
				StringBuilder stringBuilder = FileUtils.readFile(getAvaliableCountryCodeListCacheFilePath(), "UTF-8");
				// The empty response is returned without being stored, so the next call reads the
				// file again.
				if (stringBuilder == null)
				{
					VolleyUtils.getUserAvaliableCountryCode(SysApplication.getInstance().getCurrentUser(), null);
					return new GetUserAvaliableCountryCodeResponse();
				}
				String countryCodeJson = stringBuilder.toString();
				mCountryCodeResponse = SysApplication.getInstance().getGson().fromJson(countryCodeJson, GetUserAvaliableCountryCodeResponse.class);
			}
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}

		return mCountryCodeResponse;
	}

	// 更新可用国家代码缓存
	public void setCountryCodeResponse(GetUserAvaliableCountryCodeResponse countryCodeResponse)
	{
		// A null argument throws NullPointerException at cache().
		this.mCountryCodeResponse = countryCodeResponse;
		mCountryCodeResponse.cache();
	}

	// 可用国家代码列表的缓存文件路径
	public String getAvaliableCountryCodeListCacheFilePath()
	{
		return SysApplication.getInstance().getJegoTripCacheDir() + "avaliable_country_code.dat";
	}

	// 清除内存中的国家代码信息
	public void clearCountryCodeResponse(GetUserAvaliableCountryCodeResponse countryCodeResponse)
	{
		mCountryCodeResponse = null;
	}

	// 用户是否只有中国大陆号码可用
	public boolean isOnlyMainland()
	{
		GetUserAvaliableCountryCodeResponse countryCodeResponse = instance().getCountryCodeResponse();
		// 当前用户的国家代码信息为空或者没有
		if (countryCodeResponse == null || !countryCodeResponse.getRetcode().equals("0") || countryCodeResponse.getCountry_codes() == null
				|| countryCodeResponse.getCountry_codes().size() <= 0)
		{
			return true;
		}
		// 只有中国大陆是可用
		if (countryCodeResponse.getCountry_codes().size() == 1 && countryCodeResponse.getCountry_codes().get(0).getCountry_code().equals("+86"))
		{
			return true;
		}

		return false;
	}

	/*
	 * 判断号码是否可以拨打，true 可以、 false 不可以
	 */
	public boolean isAllowCall(String dialnumber, String dialcode)
	{
		GetUserAvaliableCountryCodeResponse codeResponse = UserAvaliableCountryCodeRepository.instance().getCountryCodeResponse();
		// 获取可用号码的国家代码列表
		List<GetUserAvaliableCountryCodeResponse.CountryCode> allowList = codeResponse == null ? null : codeResponse.getCountry_codes();
		// 格式化被叫号码
		dialnumber = Formatter.applyPrefix(dialnumber, dialcode);

		// 可用列表为空时，大陆号码可拨打
		if (allowList == null || allowList.size() == 0)
		{
			if (dialnumber.startsWith("+86"))
			{ // 被叫号码可用
				return true;
			}
			return false;
		}

		for (GetUserAvaliableCountryCodeResponse.CountryCode cc : allowList)
		{
			if (dialnumber.startsWith(cc.getCountry_code()))
			{ // 被叫号码可用
				return true;
			}
		}
		return false;
	}
}
